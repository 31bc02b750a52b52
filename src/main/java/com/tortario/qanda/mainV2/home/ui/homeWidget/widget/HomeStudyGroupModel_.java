/*
 * Epoxy model for a HomeWidgetContents.HomeStudyGroup whose chainable setters call onMutation and
 * then write fields of HomeStudyGroupModel directly. Some setters store into fields with other
 * names: widgetName goes into eventName and widgetId goes into title, so equals, hashCode and
 * toString read those fields. addTo turns on the add-time state check that the pre-bind and
 * post-bind hooks repeat. Most fields are compared by value, including both view models.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.tortario.qanda.domain.home.model.HomeWidgetContents;
import com.tortario.qanda.mainV2.home.logger.HomeLogger;
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog;
import com.tortario.qanda.mainV2.home.ui.MainHomeFragmentViewModel;
import com.tortario.qanda.mainV2.ui.MainActivityViewModel;

public class HomeStudyGroupModel_ extends HomeStudyGroupModel
    implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>, HomeStudyGroupModelBuilder {
  @Override
  public final void unbind(DataBindingEpoxyModel.DataBindingHolder object) {
    // Only calls super, so the override adds no behaviour beyond marking the method final.
    super.unbind(object);
  }

  public final HomeStudyGroupModel_ homeLogger(HomeLogger logger) {
    // onMutation runs before the assignment so that a write made after the model was added to a
    // controller is reported by the library.
    onMutation();
    this.logger = logger;
    return this;
  }

  public final HomeStudyGroupModel_ homeStudyGroup(HomeWidgetContents.HomeStudyGroup homeStudyGroup) {
    onMutation();
    this.homeStudyGroup = homeStudyGroup;
    return this;
  }

  public final HomeStudyGroupModel_ activityViewModel(MainActivityViewModel activityViewModel) {
    onMutation();
    this.activityViewModel = activityViewModel;
    return this;
  }

  public final HomeStudyGroupModel_ viewModel(MainHomeFragmentViewModel viewModel) {
    onMutation();
    // viewModel is compared with its own equals, so passing a different instance can make the
    // models unequal and trigger a rebind.
    this.viewModel = viewModel;
    return this;
  }

  public final HomeStudyGroupModel_ startClick(View.OnClickListener clickListener) {
    onMutation();
    // The listener is stored in clickListener, which toString prints as startClick.
    this.clickListener = clickListener;
    return this;
  }

  public final HomeStudyGroupModel_ widgetLogData(HomeWidgetLog widgetLogData) {
    onMutation();
    this.widgetLogData = widgetLogData;
    return this;
  }

  /**
   * Stores into binder. equals compares binder by value, so a different LifecycleOwner instance makes
   * the models unequal.
   */
  public final HomeStudyGroupModel_ lifecycleOwner(LifecycleOwner binder) {
    onMutation();
    this.binder = binder;
    return this;
  }

  public final HomeStudyGroupModel_ widgetName(String widgetName) {
    onMutation();
    // Stored in eventName, which toString prints as widgetName.
    this.eventName = widgetName;
    return this;
  }

  public final HomeStudyGroupModel_ widgetId(String widgetId) {
    onMutation();
    // Stored in title, which toString prints as widgetId; equals compares it by value.
    this.title = widgetId;
    return this;
  }

  @Override
  public final void handlePreBind(EpoxyViewHolder holder, DataBindingEpoxyModel.DataBindingHolder object, int position) {
    // Throws with this message if a setter ran between addTo and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final void handlePostBind(DataBindingEpoxyModel.DataBindingHolder object, int position) {
    // Catches setters called while bind is running.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Follows super.addTo so the later checks compare against the state the model had when it
    // joined the controller.
    addWithDebugValidation(controller);
  }

  @Override
  protected final int getDefaultLayout() {
    return 2131558898;
  }

  @Override
  public final HomeStudyGroupModel_ id(long id) {
    // Overridden so that chaining returns HomeStudyGroupModel_.
    super.id(id);
    return this;
  }

  @Override
  public final HomeStudyGroupModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public final String toString() {
    // buttonClick has no field here, so it always prints as null.
    return new StringBuilder("HomeStudyGroupModel_{homeLogger=").append(logger).append(", homeStudyGroup=").append(homeStudyGroup)
        .append(", activityViewModel=").append(activityViewModel).append(", viewModel=").append(viewModel)
        .append(", lifecycleOwner=").append(binder).append(", startClick=").append(clickListener)
        .append(", buttonClick=").append((Object) null).append(", widgetId=").append(title)
        .append(", widgetName=").append(eventName).append(", widgetLogData=").append(widgetLogData)
        .append("}").append(super.toString()).toString();
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof HomeStudyGroupModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    HomeStudyGroupModel_ that = (HomeStudyGroupModel_) o;
    // logger and clickListener are compared only by null-ness. A new click listener, with both
    // sides non-null, leaves the models equal. The bound view then keeps its old values until
    // some other compared field changes.
    if ((logger == null) != (that.logger == null)) {
      return false;
    }
    if (homeStudyGroup != null ? !homeStudyGroup.equals(that.homeStudyGroup) : that.homeStudyGroup != null) {
      return false;
    }
    // Both view models are compared by value, unlike the logger; passing the same view model
    // instance on each side keeps this check passing.
    if (activityViewModel != null ? !activityViewModel.equals(that.activityViewModel) : that.activityViewModel != null) {
      return false;
    }
    if (viewModel != null ? !viewModel.equals(that.viewModel) : that.viewModel != null) {
      return false;
    }
    if (binder != null ? !binder.equals(that.binder) : that.binder != null) {
      return false;
    }
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    // title holds what widgetId set, and eventName below holds what widgetName set.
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

  @Override
  public final int hashCode() {
    // This must stay in step with equals. logger and clickListener add only 1 or
    // 0. For example, if result is r before the clickListener step, a set listener gives 31 * r +
    // 1 and a null one gives 31 * r.
    int result = 31 * super.hashCode() + (logger != null ? 1 : 0);
    // Each field that equals compares by value adds its own hashCode here, or 0 when null, in the
    // same order as equals.
    result = 31 * result + (homeStudyGroup != null ? homeStudyGroup.hashCode() : 0);
    result = 31 * result + (activityViewModel != null ? activityViewModel.hashCode() : 0);
    result = 31 * result + (viewModel != null ? viewModel.hashCode() : 0);
    result = 31 * result + (binder != null ? binder.hashCode() : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    // buttonClick is never set, so its slot always adds 0
    result = 31 * result;
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (eventName != null ? eventName.hashCode() : 0);
    // The add-time check compares this value, so a change to widgetLogData after addTo is caught
    // only if its hashCode changes.
    result = 31 * result + (widgetLogData != null ? widgetLogData.hashCode() : 0);
    return result;
  }
}
