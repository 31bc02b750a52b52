package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

import android.support.v4.media.e_2;
import android.support.v4.media.f_2;
import android.view.ViewParent;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.GeneratedModel;
import com.tortario.qanda.domain.home.model.HomeWidgetContents;
import com.tortario.qanda.mainV2.home.logger.HomeLogger;
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog;

/**
 * Epoxy model for the school-exam home widget. The fields set here feed equals and hashCode, which
 * decide whether an existing row must be bound again.
 */
public class HomeSchoolExamModel_ extends HomeSchoolExamModel
    implements GeneratedModel<HomeSchoolExamHolder>, HomeSchoolExamModelBuilder {
  @Override
  public final void unbind(HomeSchoolExamHolder object) {
    super.unbind(object);
  }

  public final HomeSchoolExamModel_ homeLogger(HomeLogger homeLogger) {
    // onMutation runs before the write, so Epoxy's debug validation can reject a change to a model
    // already added to a controller before any field is touched.
    onMutation();
    this.homeLogger = homeLogger;
    return this;
  }

  public final HomeSchoolExamModel_ content(HomeWidgetContents.HomeSchoolExam content) {
    onMutation();
    this.homeSchoolExam = content;
    return this;
  }

  public final HomeSchoolExamModel_ fragmentManager(FragmentManager fragmentManager) {
    onMutation();
    this.fragmentManager = fragmentManager;
    return this;
  }

  public final HomeSchoolExamModel_ widgetLogData(HomeWidgetLog widgetLogData) {
    onMutation();
    this.widgetLog = widgetLogData;
    return this;
  }

  public final HomeSchoolExamModel_ lifecycle(Lifecycle lifecycle) {
    onMutation();
    this.lifecycle = lifecycle;
    return this;
  }

  @Override
  public final HomeSchoolExamHolder createNewHolder(ViewParent parent) {
    // The parent is not used. Each call returns a new, unbound holder.
    return new HomeSchoolExamHolder();
  }

  @Override
  public final void a(HomeSchoolExamHolder holder, int position) {
    s(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void b(int position, HomeSchoolExamHolder holder) {
    s(position, "The model was changed during the bind call.");
  }

  @Override
  public final void addTo(EpoxyController controller) {
    // The model is added to the controller first, and only then recorded for debug validation, so
    // later changes to it can be caught.
    controller.addInternal(this);
    addWithDebugValidation(controller);
  }

  @Override
  public final int getDefaultLayout() {
    return 2131558893;
  }

  @Override
  public final void k(long id) {
    super.k(id);
  }

  @Override
  public final String toString() {
    return f_2.c("HomeSchoolExamModel_{homeLogger=").append(homeLogger).append(", content=").append(homeSchoolExam)
        .append(", fragmentManager=").append(fragmentManager).append(", widgetLogData=").append(widgetLog)
        .append(", lifecycle=").append(lifecycle).append("}").append(super.toString()).toString();
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof HomeSchoolExamModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    HomeSchoolExamModel_ that = (HomeSchoolExamModel_) o;
    // homeLogger is compared only by whether it is null. Replacing one logger with another never
    // makes two models unequal, so that change alone does not cause a rebind.
    if ((homeLogger == null) != (that.homeLogger == null)) {
      return false;
    }
    if (homeSchoolExam != null ? !homeSchoolExam.equals(that.homeSchoolExam) : that.homeSchoolExam != null) {
      return false;
    }
    if (fragmentManager != null ? !fragmentManager.equals(that.fragmentManager) : that.fragmentManager != null) {
      return false;
    }
    if (widgetLog != null ? !widgetLog.equals(that.widgetLog) : that.widgetLog != null) {
      return false;
    }
    if (lifecycle != null ? !lifecycle.equals(that.lifecycle) : that.lifecycle != null) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // This mirrors equals. homeLogger adds only 1 when set and 0 when null, never its own hash, so
    // models that are equal always hash alike.
    int result = e_2.a(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31) + (homeLogger != null ? 1 : 0);
    result = 31 * result + (homeSchoolExam != null ? homeSchoolExam.hashCode() : 0);
    result = 31 * result + (fragmentManager != null ? fragmentManager.hashCode() : 0);
    result = 31 * result + (widgetLog != null ? widgetLog.hashCode() : 0);
    result = 31 * result + (lifecycle != null ? lifecycle.hashCode() : 0);
    return result;
  }
}
