package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.vote;

import android.support.v4.media.e_2;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.tortario.qanda.domain.home.model.HomeWidgetContents;
import com.tortario.qanda.domain.home.model.QuizAnswer;
import com.tortario.qanda.mainV2.home.logger.HomeLogger;
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Setter names match HomeQuizModel_, but the fields differ: contents goes to quiz, the answer
 * callback to onAnswer, and the home logger to logger.
 */
public class HomeSurveyModel_ extends HomeSurveyModel implements GeneratedModel<HomeSurveyModel.Holder>, HomeSurveyModelBuilder {

  public HomeSurveyModel_() {
    super();
  }

  @Override
  public void a(HomeSurveyModel.Holder holder, int position) {
    s(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public void b(int position, HomeSurveyModel.Holder object) {
    s(position, "The model was changed during the bind call.");
  }

  @Override
  public void c(EpoxyController controller) {
    controller.addInternal(this);
    d(controller);
  }

  @Override
  public int i() {
    // Same value for every instance; it differs from HomeQuizModel_'s.
    return 2131558899;
  }

  /**
   * Each setter calls n() before assigning and returns this; keep that order in new setters.
   */
  public HomeSurveyModel_ setContents(HomeWidgetContents.HomeQuiz quiz) {
    n();
    this.quiz = quiz;
    return this;
  }

  public HomeSurveyModel_ setAnswerCallback(Function1<? super QuizAnswer,Unit> onAnswer) {
    n();
    this.onAnswer = onAnswer;
    return this;
  }

  public HomeSurveyModel_ setHomeLogger(HomeLogger logger) {
    n();
    this.logger = logger;
    return this;
  }

  public HomeSurveyModel_ setWidgetLog(HomeWidgetLog widgetLog) {
    n();
    this.widgetLog = widgetLog;
    return this;
  }

  @Override
  public void r(HomeSurveyModel.Holder holder) {
  }

  @Override
  public void r(EpoxyHolder holder) {
  }

  @Override
  public void k(long id) {
    super.k(id);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof HomeSurveyModel_)) return false;
    if (!super.equals(o)) return false;
    HomeSurveyModel_ that = (HomeSurveyModel_) o;
    // quiz and logger count only by nullness, so changing one non-null value to another leaves the
    // models equal.
    if ((quiz == null) != (that.quiz == null)) return false;
    if (onAnswer != null ? !onAnswer.equals(that.onAnswer) : that.onAnswer != null) return false;
    if ((logger == null) != (that.logger == null)) return false;
    if (widgetLog != null ? !widgetLog.equals(that.widgetLog) : that.widgetLog != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = e_2.a(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
    // Follows equals: quiz and logger add a flat 1 when non-null, never their own hash.
    result = result + (quiz != null ? 1 : 0);
    result = 31 * result + (onAnswer != null ? onAnswer.hashCode() : 0);
    result = 31 * result + (logger != null ? 1 : 0);
    result = 31 * result + (widgetLog != null ? widgetLog.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The labels keep the builder names, so "contents" prints quiz and "homeLogger" prints logger.
    return "HomeSurveyModel_{" +
        "contents=" + quiz +
        ", homeLogger=" + logger +
        ", widgetLog=" + widgetLog +
        "}" + super.toString();
  }
}
