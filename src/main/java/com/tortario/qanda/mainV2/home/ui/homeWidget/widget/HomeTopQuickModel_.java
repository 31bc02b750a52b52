package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

import android.support.v4.media.e_2;
import android.support.v4.media.f_2;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.GeneratedModel;
import com.tortario.qanda.domain.home.model.HomeWidgetContents;
import com.tortario.qanda.mainV2.home.logger.HomeLogger;

import java.util.List;

/**
 * Epoxy model for the top quick-button row. This class does not override createNewHolder.
 */
public class HomeTopQuickModel_ extends HomeTopQuickModel
    implements GeneratedModel<HomeTopQuickHolder>, HomeTopQuickModelBuilder {
  public final HomeTopQuickModel_ logger(HomeLogger logger) {
    onMutation();
    this.logger = logger;
    return this;
  }

  public final HomeTopQuickModel_ items(List<HomeWidgetContents.HomeTopQuickButtonItem> items) {
    onMutation();
    this.items = items;
    return this;
  }

  /**
   * The name is kept in widgetKey, and equals checks widgetKey only for null.
   */
  public final HomeTopQuickModel_ setWidgetName(String widgetName) {
    onMutation();
    this.widgetKey = widgetName;
    return this;
  }

  @Override
  public final void a(HomeTopQuickHolder holder, int position) {
    s(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void b(int position, HomeTopQuickHolder holder) {
    s(position, "The model was changed during the bind call.");
  }

  @Override
  public final void addTo(EpoxyController controller) {
    controller.addInternal(this);
    addWithDebugValidation(controller);
  }

  @Override
  public final void unbind(HomeTopQuickHolder holder) {
    // Nothing to release for this model.
  }

  @Override
  public final int getDefaultLayout() {
    return 2131558900;
  }

  @Override
  public final void k(long id) {
    super.k(id);
  }

  @Override
  public final String toString() {
    return f_2.c("HomeTopQuickModel_{homeLogger=").append(logger).append(", items=").append(items)
        .append(", widgetName=").append(widgetKey).append("}").append(super.toString()).toString();
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof HomeTopQuickModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    HomeTopQuickModel_ that = (HomeTopQuickModel_) o;
    // logger and widgetKey are compared only by null-ness. Changing the widget name from one
    // non-null string to another leaves the models equal. items uses List.equals, so the lists
    // must match element by element and in order.
    if ((logger == null) != (that.logger == null)) {
      return false;
    }
    if (items != null ? !items.equals(that.items) : that.items != null) {
      return false;
    }
    if ((widgetKey == null) != (that.widgetKey == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // logger and widgetKey add only 1 or 0, which matches their null-only check in equals. items
    // contributes List.hashCode, or 0 when the list is null.
    int result = e_2.a(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31) + (logger != null ? 1 : 0);
    result = 31 * result + (items != null ? items.hashCode() : 0);
    result = 31 * result + (widgetKey != null ? 1 : 0);
    return result;
  }
}
