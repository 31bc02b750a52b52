/*
 * An Epoxy model for the home quiz widget that callers set up by chaining contents,
 * answerCallback, homeLogger, widgetLog and id, then hand to a controller through addTo. Before
 * and after each bind, the model checks that its state has not changed since it was added, so all
 * setter calls must happen before addTo. Equality looks only at whether homeQuiz and homeLogger
 * are null, but compares onAnswer and widgetLog with equals.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.vote;

import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.tortario.qanda.domain.home.model.HomeWidgetContents;
import com.tortario.qanda.domain.home.model.QuizAnswer;
import com.tortario.qanda.mainV2.home.logger.HomeLogger;
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Epoxy compares models with equals and hashCode, so these two methods must stay in step with each
 * other. contents goes to homeQuiz and the answer callback to onAnswer.
 */
public class HomeQuizModel_ extends HomeQuizModel implements GeneratedModel<HomeQuizModel.Holder>, HomeQuizModelBuilder {

  public HomeQuizModel_() {
    super();
  }

  @Override
  public final void handlePreBind(EpoxyViewHolder holder, HomeQuizModel.Holder object, int position) {
    // This runs before binding, so a setter called after addTo changes the state the check
    // compares against and is reported here with this message.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final void handlePostBind(HomeQuizModel.Holder object, int position) {
    // The same check runs again after binding, so a bind that changes the model is caught as well.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public final void addTo(EpoxyController controller) {
    // The superclass adds the model first, and then debug validation is registered for the same
    // controller.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  protected final int getDefaultLayout() {
    // This resource id is returned as the layout when no other layout has been chosen for the
    // model.
    return 2131558892;
  }

  /**
   * Every setter calls onMutation() before writing its field and returns this for chaining; keep
   * both in any new setter.
   */
  public final HomeQuizModel_ contents(HomeWidgetContents.HomeQuiz contents) {
    onMutation();
    super.setHomeQuiz(contents);
    return this;
  }

  public final HomeQuizModel_ answerCallback(Function1<QuizAnswer, Unit> answerCallback) {
    onMutation();
    super.setOnAnswer(answerCallback);
    return this;
  }

  public final HomeQuizModel_ homeLogger(HomeLogger homeLogger) {
    onMutation();
    // Unlike contents and answerCallback, this writes the inherited field directly instead of
    // going through a superclass setter.
    this.homeLogger = homeLogger;
    return this;
  }

  public final HomeQuizModel_ widgetLog(HomeWidgetLog widgetLog) {
    onMutation();
    this.widgetLog = widgetLog;
    return this;
  }

  @Override
  public final HomeQuizModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final HomeQuizModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof HomeQuizModel_)) return false;
    if (!super.equals(o)) return false;
    HomeQuizModel_ that = (HomeQuizModel_) o;
    // Only the nullness of homeQuiz is compared, so two models holding different non-null quiz
    // contents are treated as equal here.
    if ((getHomeQuiz() == null) != (that.getHomeQuiz() == null)) return false;
    if (getOnAnswer() != null ? !getOnAnswer().equals(that.getOnAnswer()) : that.getOnAnswer() != null) return false;
    if ((homeLogger == null) != (that.homeLogger == null)) return false;
    if (widgetLog != null ? !widgetLog.equals(that.widgetLog) : that.widgetLog != null) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode();
    // This matches equals: homeQuiz and homeLogger add only 1 or 0. For example, a super hash of h
    // with a non-null quiz gives 31*h+1 at this step.
    result = 31 * result + (getHomeQuiz() != null ? 1 : 0);
    result = 31 * result + (getOnAnswer() != null ? getOnAnswer().hashCode() : 0);
    result = 31 * result + (homeLogger != null ? 1 : 0);
    result = 31 * result + (widgetLog != null ? widgetLog.hashCode() : 0);
    return result;
  }

  @Override
  public final String toString() {
    // onAnswer is not included in this string, although equals and hashCode do use it.
    return "HomeQuizModel_{" +
        "contents=" + getHomeQuiz() +
        ", homeLogger=" + homeLogger +
        ", widgetLog=" + widgetLog +
        "}" + super.toString();
  }
}
