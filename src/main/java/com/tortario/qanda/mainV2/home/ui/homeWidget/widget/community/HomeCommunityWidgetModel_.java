/*
 * Adds the Epoxy GeneratedModel plumbing to HomeCommunityWidgetModel. c adds the model to an
 * EpoxyController through addInternal and then calls d. t builds a fresh
 * HomeCommunityWidgetHolder, and a and b cast the holder and pass the position plus a phase
 * message to s. equals and hashCode decide when two instances count as the same content, with
 * homeLogger compared by nullness only.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.community;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.GeneratedModel;

public class HomeCommunityWidgetModel_ extends HomeCommunityWidgetModel
        implements GeneratedModel, HomeCommunityWidgetModelBuilder {

  @Override
  public final void a(int position, Object object) {
    // Casting first makes a holder of any other type fail with ClassCastException before s runs.
    HomeCommunityWidgetHolder holder = (HomeCommunityWidgetHolder) object;
    s(position, "The model was changed during the bind call.");
  }

  @Override
  public final void b(int position, Object object) {
    HomeCommunityWidgetHolder holder = (HomeCommunityWidgetHolder) object;
    s(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void c(EpoxyController controller) {
    // addInternal runs before d, so the model is already registered when d runs.
    controller.addInternal(this);
    d(controller);
  }

  @Override
  public final int i() {
    // Returns the same constant for every instance of this class.
    return 2131558957;
  }

  @Override
  public final void r(Object object) {
    HomeCommunityWidgetHolder holder = (HomeCommunityWidgetHolder) object;
  }

  @Override
  public final EpoxyHolder t(ViewGroup parent) {
    return new HomeCommunityWidgetHolder();
  }

  @Override
  public final void w(EpoxyHolder epoxyHolder) {
    HomeCommunityWidgetHolder holder = (HomeCommunityWidgetHolder) epoxyHolder;
  }

  @Override
  public final String toString() {
    return "HomeCommunityWidgetModel_{"
        + "homeLogger=" + homeLogger
        + ", homeCommunityWidget=" + homeCommunityWidget
        + ", widgetLogData=" + widgetLogData
        + "}"
        + super.toString();
  }

  /**
   * Equal only if super.equals holds, homeLogger agrees in nullness, and homeCommunityWidget and
   * widgetLogData are each equal by value or null on both.
   */
  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // instanceof is false for null, so equals(null) returns false.
    if (!(o instanceof HomeCommunityWidgetModel_)) {
      return false;
    }
    // Any state the superclass compares must match before the fields below are examined.
    if (!super.equals(o)) {
      return false;
    }
    HomeCommunityWidgetModel_ that = (HomeCommunityWidgetModel_) o;
    // Compared by nullness alone: replacing homeLogger with another non-null value keeps two
    // models equal.
    if ((homeLogger == null) != (that.homeLogger == null)) {
      return false;
    }
    if (homeCommunityWidget != null ? !homeCommunityWidget.equals(that.homeCommunityWidget) : that.homeCommunityWidget != null) {
      return false;
    }
    if (widgetLogData != null ? !widgetLogData.equals(that.widgetLogData) : that.widgetLogData != null) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int _result = super.hashCode();
    // 28629151 == 31^5
    _result = 28629151 * _result + (homeLogger != null ? 1 : 0);
    _result = 31 * _result + (homeCommunityWidget != null ? homeCommunityWidget.hashCode() : 0);
    _result = 31 * _result + (widgetLogData != null ? widgetLogData.hashCode() : 0);
    return _result;
  }
}
