package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

import android.support.v4.media.e_2;
import android.support.v4.media.f_2;
import android.view.ViewParent;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.GeneratedModel;
import com.tortario.qanda.data.common.source.local.LocalStore;
import com.tortario.qanda.domain.home.model.HomeWidgetContents;
import com.tortario.qanda.mainV2.home.logger.HomeLogger;
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog;
import com.tortario.qanda.mainV2.home.ui.MainHomeFragmentViewModel;

/**
 * Epoxy model for the tutor home widget. item stores into tutor and homeLogger stores into logger.
 * Both are compared only for null in equals.
 */
public class HomeTutorModel_ extends HomeTutorModel
    implements GeneratedModel<HomeTutorModel.HomeTutorHolder>, HomeTutorModelBuilder {
  @Override
  public final void unbind(HomeTutorModel.HomeTutorHolder object) {
    super.unbind(object);
  }

  public final HomeTutorModel_ item(HomeWidgetContents.HomeTutor item) {
    // onMutation precedes the write, so changing a model after it has been added to a controller
    // is caught before tutor is replaced.
    onMutation();
    this.tutor = item;
    return this;
  }

  public final HomeTutorModel_ homeLogger(HomeLogger homeLogger) {
    onMutation();
    this.logger = homeLogger;
    return this;
  }

  public final HomeTutorModel_ fragmentManager(FragmentManager fragmentManager) {
    onMutation();
    this.fragmentManager = fragmentManager;
    return this;
  }

  public final HomeTutorModel_ lifecycle(Lifecycle lifecycle) {
    onMutation();
    this.lifecycle = lifecycle;
    return this;
  }

  public final HomeTutorModel_ viewModel(MainHomeFragmentViewModel viewModel) {
    onMutation();
    this.viewModel = viewModel;
    return this;
  }

  /**
   * localStore is compared by value in equals, so passing a different store makes the models
   * unequal and the row is bound again.
   */
  public final HomeTutorModel_ setLocalStore(LocalStore localStore) {
    onMutation();
    this.localStore = localStore;
    return this;
  }

  public final HomeTutorModel_ setWidgetLogData(HomeWidgetLog widgetLogData) {
    onMutation();
    this.widgetLog = widgetLogData;
    return this;
  }

  @Override
  public final HomeTutorModel.HomeTutorHolder createNewHolder(ViewParent parent) {
    // A new holder is created for each call, and the parent view is ignored.
    return new HomeTutorModel.HomeTutorHolder();
  }

  @Override
  public final void a(HomeTutorModel.HomeTutorHolder holder, int position) {
    s(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void b(int position, HomeTutorModel.HomeTutorHolder holder) {
    s(position, "The model was changed during the bind call.");
  }

  @Override
  public final void addTo(EpoxyController controller) {
    controller.addInternal(this);
    addWithDebugValidation(controller);
  }

  @Override
  public final int getDefaultLayout() {
    return 2131558902;
  }

  @Override
  public final void k(long id) {
    super.k(id);
  }

  @Override
  public final String toString() {
    return f_2.c("HomeTutorModel_{homeLogger=").append(logger).append(", fragmentManager=").append(fragmentManager)
        .append(", lifecycle=").append(lifecycle).append(", localStore=").append(localStore).append(", item=")
        .append(tutor).append(", widgetLogData=").append(widgetLog).append(", viewModel=").append(viewModel)
        .append("}").append(super.toString()).toString();
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof HomeTutorModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    HomeTutorModel_ that = (HomeTutorModel_) o;
    // logger and tutor are compared only by null-ness. A new HomeTutor with different data, while
    // both sides are non-null, does not make the models unequal. The row is then not rebound for
    // that change alone.
    if ((logger == null) != (that.logger == null)) {
      return false;
    }
    if (fragmentManager != null ? !fragmentManager.equals(that.fragmentManager) : that.fragmentManager != null) {
      return false;
    }
    if (lifecycle != null ? !lifecycle.equals(that.lifecycle) : that.lifecycle != null) {
      return false;
    }
    if (localStore != null ? !localStore.equals(that.localStore) : that.localStore != null) {
      return false;
    }
    if ((tutor == null) != (that.tutor == null)) {
      return false;
    }
    if (widgetLog != null ? !widgetLog.equals(that.widgetLog) : that.widgetLog != null) {
      return false;
    }
    if (viewModel != null ? !viewModel.equals(that.viewModel) : that.viewModel != null) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // This follows the order of the fields in equals. logger and tutor add 1 or 0 instead of their
    // hashes, so models that equals treats as equal always get the same hash.
    int result = e_2.a(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31) + (logger != null ? 1 : 0);
    result = 31 * result + (fragmentManager != null ? fragmentManager.hashCode() : 0);
    result = 31 * result + (lifecycle != null ? lifecycle.hashCode() : 0);
    result = 31 * result + (localStore != null ? localStore.hashCode() : 0);
    result = 31 * result + (tutor != null ? 1 : 0);
    result = 31 * result + (widgetLog != null ? widgetLog.hashCode() : 0);
    result = 31 * result + (viewModel != null ? viewModel.hashCode() : 0);
    return result;
  }
}
