package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

import android.support.v4.media.e_2;
import android.support.v4.media.f_2;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.GeneratedModel;
import com.tortario.qanda.domain.home.model.HomeWidgetContents;
import com.tortario.qanda.mainV2.home.logger.HomeLogger;
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog;

/**
 * Epoxy model for a school-exam user paper. Its builder names map to differently named fields:
 * content sets schoolUserPaper and widgetLogData sets widgetLog.
 */
public class HomeSchoolUserPaper_ extends HomeSchoolUserPaper
    implements GeneratedModel<HomeSchoolUserPaperHolder>, HomeSchoolUserPaperBuilder {
  @Override
  public final void unbind(HomeSchoolUserPaperHolder object) {
    // Nothing to release for this model.
  }

  public final HomeSchoolUserPaper_ content(HomeWidgetContents.HomeSchoolExamUserPaper schoolUserPaper) {
    // onMutation comes before the assignment, so a model already added to a controller is checked
    // before it changes.
    onMutation();
    this.schoolUserPaper = schoolUserPaper;
    return this;
  }

  public final HomeSchoolUserPaper_ widgetLogData(HomeWidgetLog widgetLogData) {
    onMutation();
    this.widgetLog = widgetLogData;
    return this;
  }

  public final HomeSchoolUserPaper_ homeLogger(HomeLogger homeLogger) {
    onMutation();
    this.homeLogger = homeLogger;
    return this;
  }

  @Override
  public final HomeSchoolUserPaperHolder createNewHolder(ViewParent parent) {
    return new HomeSchoolUserPaperHolder();
  }

  @Override
  public final void a(HomeSchoolUserPaperHolder holder, int position) {
    s(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void b(int position, HomeSchoolUserPaperHolder holder) {
    s(position, "The model was changed during the bind call.");
  }

  @Override
  public final void addTo(EpoxyController controller) {
    controller.addInternal(this);
    addWithDebugValidation(controller);
  }

  @Override
  public final int getDefaultLayout() {
    return 2131558896;
  }

  @Override
  public final void k(long id) {
    super.k(id);
  }

  @Override
  public final String toString() {
    // The labels use the builder names rather than the field names. For example, "content=" prints
    // schoolUserPaper.
    return f_2.c("HomeSchoolUserPaper_{content=").append(schoolUserPaper).append(", widgetLogData=").append(widgetLog)
        .append(", homeLogger=").append(homeLogger).append("}").append(super.toString()).toString();
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof HomeSchoolUserPaper_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    HomeSchoolUserPaper_ that = (HomeSchoolUserPaper_) o;
    if (schoolUserPaper != null ? !schoolUserPaper.equals(that.schoolUserPaper) : that.schoolUserPaper != null) {
      return false;
    }
    if (widgetLog != null ? !widgetLog.equals(that.widgetLog) : that.widgetLog != null) {
      return false;
    }
    // homeLogger is compared only by null-ness. Two models with different non-null loggers are
    // equal, so swapping the logger does not trigger a rebind.
    if ((homeLogger == null) != (that.homeLogger == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // The fields are hashed in the same order that equals checks them. homeLogger comes last and
    // adds only 1 or 0, to match its null-only comparison.
    int result = e_2.a(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31)
        + (schoolUserPaper != null ? schoolUserPaper.hashCode() : 0);
    result = 31 * result + (widgetLog != null ? widgetLog.hashCode() : 0);
    result = 31 * result + (homeLogger != null ? 1 : 0);
    return result;
  }
}
