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
 * Epoxy compares models with equals and hashCode, so these two methods must stay in step with each
 * other.
 */
public class HomeQuizModel_ extends HomeQuizModel implements GeneratedModel<HomeQuizModel.Holder>, HomeQuizModelBuilder {

  public HomeQuizModel_() {
    super();
  }

  @Override
  public void a(HomeQuizModel.Holder holder, int position) {
    s(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public void b(int position, HomeQuizModel.Holder object) {
    s(position, "The model was changed during the bind call.");
  }

  @Override
  public void c(EpoxyController controller) {
    controller.addInternal(this);
    d(controller);
  }

  @Override
  public int i() {
    // Same value for every instance; HomeSurveyModel_ returns its own constant.
    return 2131558892;
  }

  /**
   * Every setter calls n() before writing its field and returns this for chaining; keep both in
   * any new setter.
   */
  public HomeQuizModel_ setContents(HomeWidgetContents.HomeQuiz contents) {
    n();
    this.contents = contents;
    return this;
  }

  public HomeQuizModel_ setAnswerCallback(Function1<? super QuizAnswer,Unit> answerCallback) {
    n();
    this.answerCallback = answerCallback;
    return this;
  }

  public HomeQuizModel_ setHomeLogger(HomeLogger homeLogger) {
    n();
    this.homeLogger = homeLogger;
    return this;
  }

  public HomeQuizModel_ setWidgetLog(HomeWidgetLog widgetLog) {
    n();
    this.widgetLog = widgetLog;
    return this;
  }

  @Override
  public void r(HomeQuizModel.Holder holder) {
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
    if (!(o instanceof HomeQuizModel_)) return false;
    if (!super.equals(o)) return false;
    HomeQuizModel_ that = (HomeQuizModel_) o;
    // contents and homeLogger count only by being null or not, so swapping one non-null value for
    // another keeps the models equal.
    if ((contents == null) != (that.contents == null)) return false;
    if (answerCallback != null ? !answerCallback.equals(that.answerCallback) : that.answerCallback != null) return false;
    if ((homeLogger == null) != (that.homeLogger == null)) return false;
    if (widgetLog != null ? !widgetLog.equals(that.widgetLog) : that.widgetLog != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = e_2.a(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
    // Mirrors equals. With contents set and the later fields null, this adds 1, and the three
    // later steps each multiply by 31.
    result = result + (contents != null ? 1 : 0);
    result = 31 * result + (answerCallback != null ? answerCallback.hashCode() : 0);
    result = 31 * result + (homeLogger != null ? 1 : 0);
    result = 31 * result + (widgetLog != null ? widgetLog.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // answerCallback is left out of the text.
    return "HomeQuizModel_{" +
        "contents=" + contents +
        ", homeLogger=" + homeLogger +
        ", widgetLog=" + widgetLog +
        "}" + super.toString();
  }
}
