/*
 * Adds the Epoxy GeneratedModel plumbing to HomeStudyGroupModel. c adds the model to a controller
 * through addInternal and then calls d. t creates a new HomeStudyGroupHolder, and a and b forward
 * the position with a phase message to s. equals and hashCode cover eight fields: logger and
 * navigator by nullness alone, the rest by value.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.studygroup;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.GeneratedModel;

public class HomeStudyGroupModel_ extends HomeStudyGroupModel
        implements GeneratedModel, HomeStudyGroupModelBuilder {

  @Override
  public final void a(int position, Object object) {
    HomeStudyGroupHolder holder = (HomeStudyGroupHolder) object;
    s(position, "The model was changed during the bind call.");
  }

  @Override
  public final void b(int position, Object object) {
    HomeStudyGroupHolder holder = (HomeStudyGroupHolder) object;
    s(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void c(EpoxyController controller) {
    // addInternal runs before d, so d runs only after the model is registered.
    controller.addInternal(this);
    d(controller);
  }

  @Override
  public final int i() {
    // Returns the same constant for every instance of this class.
    return 2131558978;
  }

  @Override
  public final void r(Object object) {
    HomeStudyGroupHolder holder = (HomeStudyGroupHolder) object;
  }

  @Override
  public final EpoxyHolder t(ViewGroup parent) {
    return new HomeStudyGroupHolder();
  }

  @Override
  public final void w(EpoxyHolder epoxyHolder) {
    HomeStudyGroupHolder holder = (HomeStudyGroupHolder) epoxyHolder;
  }

  @Override
  public final String toString() {
    return "HomeStudyGroupModel_{"
        + "homeLogger=" + logger
        + ", homeStudyGroup=" + homeStudyGroup
        + ", activityViewModel=" + mainActivityViewModel
        + ", viewModel=" + homeViewModel
        + ", startClick=" + navigator
        + ", widgetId=" + title
        + ", widgetName=" + eventName
        + ", widgetLogData=" + widgetLogData
        + "}"
        + super.toString();
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // instanceof is false for null, so equals(null) yields false without a NullPointerException.
    if (!(o instanceof HomeStudyGroupModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    HomeStudyGroupModel_ that = (HomeStudyGroupModel_) o;
    if ((logger == null) != (that.logger == null)) {
      return false;
    }
    if (homeStudyGroup != null ? !homeStudyGroup.equals(that.homeStudyGroup) : that.homeStudyGroup != null) {
      return false;
    }
    // The view-model fields use their own equals, so two distinct view-model instances make the
    // models unequal unless that class overrides Object's identity equals.
    if (mainActivityViewModel != null ? !mainActivityViewModel.equals(that.mainActivityViewModel) : that.mainActivityViewModel != null) {
      return false;
    }
    if (homeViewModel != null ? !homeViewModel.equals(that.homeViewModel) : that.homeViewModel != null) {
      return false;
    }
    // navigator, like logger, is compared by nullness alone; replacing it with another non-null
    // value keeps the models equal.
    if ((navigator == null) != (that.navigator == null)) {
      return false;
    }
    // title and eventName compare by value; a null on one side and a non-null on the other makes
    // the models unequal.
    if (title != null ? !title.equals(that.title) : that.title != null) {
      return false;
    }
    if (eventName != null ? !eventName.equals(that.eventName) : that.eventName != null) {
      return false;
    }
    if (widgetLogData != null ? !widgetLogData.equals(that.widgetLogData) : that.widgetLogData != null) {
      return false;
    }
    return true;
  }

  /**
   * Mirrors equals: the two nullness-only fields add 1 or 0, the others their own hash, so equal
   * models always hash alike.
   */
  @Override
  public final int hashCode() {
    int _result = super.hashCode();
    // 28629151 == 31^5
    _result = 28629151 * _result + (logger != null ? 1 : 0);
    _result = 31 * _result + (homeStudyGroup != null ? homeStudyGroup.hashCode() : 0);
    _result = 31 * _result + (mainActivityViewModel != null ? mainActivityViewModel.hashCode() : 0);
    _result = 31 * _result + (homeViewModel != null ? homeViewModel.hashCode() : 0);
    _result = 31 * _result + (navigator != null ? 1 : 0);
    _result = 31 * _result + (title != null ? title.hashCode() : 0);
    _result = 31 * _result + (eventName != null ? eventName.hashCode() : 0);
    // Example: with super hash 0 and only logger and navigator set, the steps run 1, 31, 961,
    // 29791, 923522, 28629182, 887504642, then 27512643902, which wraps to 1742840126 in int.
    _result = 31 * _result + (widgetLogData != null ? widgetLogData.hashCode() : 0);
    return _result;
  }
}
