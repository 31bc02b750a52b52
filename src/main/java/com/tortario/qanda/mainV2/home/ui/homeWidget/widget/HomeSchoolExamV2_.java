/*
 * Epoxy model whose superclass fields are filled through chained builder setters, and which adds
 * itself to a controller in Q. Each data setter calls c0 before writing its field, and equals and
 * hashCode cover those same fields so Epoxy can tell models apart when diffing. The v and o hooks
 * run validateStateHasNotChangedSinceAdded with messages for the add-to-bind window and the bind
 * call, and createNewHolder pairs the model with a fresh HomeSchoolExamV2Holder.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

import android.view.ViewParent;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.tortario.qanda.domain.home.model.HomeWidgetContents;
import com.tortario.qanda.mainV2.home.logger.HomeFirebaseLogger;
import com.tortario.qanda.mainV2.home.logger.NewHomeWidgetsLog;

public class HomeSchoolExamV2_ extends HomeSchoolExamV2 implements GeneratedModel, HomeSchoolExamV2Builder {
  @Override
  public final void Q(EpoxyController controller) {
    // The model is added to the controller first, then R receives the same controller.
    controller.addInternal(this);
    R(controller);
  }

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final void v(Object object, int position) {
    HomeSchoolExamV2Holder holder = (HomeSchoolExamV2Holder) object;
    // The cast fails with ClassCastException for any other holder type before the check runs.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final void o(Object object, int position) {
    HomeSchoolExamV2Holder holder = (HomeSchoolExamV2Holder) object;
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public final HomeSchoolExamV2Builder setTitle(CharSequence modelId) {
    // Unlike the other setters, this stores no field and calls no c0 directly; the text becomes
    // the model id through the superclass id overload.
    id(modelId);
    return this;
  }

  @Override
  public final HomeSchoolExamV2Builder setContent(HomeWidgetContents.HomeSchoolExamV2 content) {
    // c0 runs before the field write, the same order every setter below keeps.
    c0();
    super.schoolExam = content;
    return this;
  }

  @Override
  public final HomeSchoolExamV2Builder setHomeFirebaseLogger(HomeFirebaseLogger homeFirebaseLogger) {
    c0();
    super.homeFirebaseLogger = homeFirebaseLogger;
    return this;
  }

  @Override
  public final HomeSchoolExamV2Builder setWidgetLogData(NewHomeWidgetsLog widgetLogData) {
    c0();
    super.widgetLogData = widgetLogData;
    return this;
  }

  @Override
  public final HomeSchoolExamV2Builder setLifecycle(Lifecycle lifecycle) {
    c0();
    super.lifecycle = lifecycle;
    return this;
  }

  @Override
  public final HomeSchoolExamV2Builder setFragmentManager(FragmentManager fragmentManager) {
    c0();
    super.fragmentManager = fragmentManager;
    return this;
  }

  @Override
  public final int W() {
    return 2131558814;
  }

  @Override
  public final boolean equals(Object o) {
    if(o == this) {
      return true;
    }
    if(!(o instanceof HomeSchoolExamV2_)) {
      return false;
    }
    if(!super.equals(o)) {
      return false;
    }
    HomeSchoolExamV2_ that = (HomeSchoolExamV2_)o;
    // The logger counts only by nullness: two models with different non-null loggers still compare
    // equal if the other fields match.
    if((homeFirebaseLogger == null) != (that.homeFirebaseLogger == null)) {
      return false;
    }
    if(schoolExam != null ? !schoolExam.equals(that.schoolExam) : that.schoolExam != null) {
      return false;
    }
    if(fragmentManager != null ? !fragmentManager.equals(that.fragmentManager) : that.fragmentManager != null) {
      return false;
    }
    if(widgetLogData != null ? !widgetLogData.equals(that.widgetLogData) : that.widgetLogData != null) {
      return false;
    }
    if(lifecycle != null ? !lifecycle.equals(that.lifecycle) : that.lifecycle != null) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode();
    // Four empty slots, each contributing 0.
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    // Mirrors equals: any non-null logger adds 1, so equal models keep equal hashes.
    result = 31 * result + (homeFirebaseLogger != null ? 1 : 0);
    result = 31 * result + (schoolExam != null ? schoolExam.hashCode() : 0);
    result = 31 * result + (fragmentManager != null ? fragmentManager.hashCode() : 0);
    result = 31 * result + (widgetLogData != null ? widgetLogData.hashCode() : 0);
    result = 31 * result + (lifecycle != null ? lifecycle.hashCode() : 0);
    return result;
  }

  @Override
  public final String toString() {
    // The schoolExam field is printed under the label content, followed by the superclass string.
    return "HomeSchoolExamV2_{" +
        "homeFirebaseLogger=" + homeFirebaseLogger +
        ", content=" + schoolExam +
        ", fragmentManager=" + fragmentManager +
        ", widgetLogData=" + widgetLogData +
        ", lifecycle=" + lifecycle +
        "}" + super.toString();
  }

  @Override
  public final EpoxyHolder createNewHolder(ViewParent parent) {
    // Each call returns a new holder.
    return new HomeSchoolExamV2Holder();
  }

  @Override
  public final void g0(Object object) {
    // Only casts the argument, so a holder of another type raises ClassCastException.
    HomeSchoolExamV2Holder castedHolder = (HomeSchoolExamV2Holder) object;
  }

  @Override
  public final void g0(EpoxyHolder holder) {
    HomeSchoolExamV2Holder castedHolder = (HomeSchoolExamV2Holder) holder;
  }
}
