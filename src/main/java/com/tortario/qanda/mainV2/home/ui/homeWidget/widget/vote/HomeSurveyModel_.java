/*
 * An Epoxy model for the home survey widget, set up by chaining contents, answerCallback,
 * homeLogger, widgetLog and id, with every setter routed through a superclass setter after
 * onMutation(). addTo adds the model and registers debug validation, and the pre-bind and
 * post-bind checks report any change made after the model was added. Its equality rules are the
 * reverse of HomeQuizModel_ for two fields: the quiz is compared with equals, while onAnswer and
 * homeLogger count only by nullness.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.vote;

import android.view.ViewParent;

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
 * No constructor is declared, so the model uses the superclass defaults until its setters run.
 */
public class HomeSurveyModel_ extends HomeSurveyModel implements GeneratedModel<HomeSurveyModel.Holder>, HomeSurveyModelBuilder {

    @Override
    protected final int getDefaultLayout() {
        return 2131558899;
    }

    @Override
    public final void addTo(EpoxyController controllerHelper) {
        super.addTo(controllerHelper);
        addWithDebugValidation(controllerHelper);
    }

    /**
     * Each setter calls onMutation() before writing and returns this, so calls can be chained up
     * to addTo.
     */
    public final HomeSurveyModel_ contents(HomeWidgetContents.HomeQuiz contents) {
        onMutation();
        super.setQuiz(contents);
        return this;
    }

    public final HomeSurveyModel_ answerCallback(Function1<QuizAnswer, Unit> answerCallback) {
        onMutation();
        super.setOnAnswer(answerCallback);
        return this;
    }

    public final HomeSurveyModel_ homeLogger(HomeLogger homeLogger) {
        onMutation();
        super.setHomeLogger(homeLogger);
        return this;
    }

    public final HomeSurveyModel_ widgetLog(HomeWidgetLog widgetLog) {
        onMutation();
        super.setWidgetLog(widgetLog);
        return this;
    }

    /**
     * If a setter is called between addTo and binding, this check reports it.
     */
    @Override
    public final void handlePreBind(EpoxyViewHolder holder, HomeSurveyModel.Holder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void handlePostBind(HomeSurveyModel.Holder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final HomeSurveyModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final HomeSurveyModel_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeSurveyModel_)) return false;
        if (!super.equals(o)) return false;

        HomeSurveyModel_ that = (HomeSurveyModel_) o;

        // The quiz is compared with equals, so changed contents make two models unequal.
        if (getQuiz() != null ? !getQuiz().equals(that.getQuiz()) : that.getQuiz() != null) return false;
        // Two different non-null callbacks compare as equal, because only their nullness is
        // checked.
        if ((getOnAnswer() == null) != (that.getOnAnswer() == null)) return false;
        if ((getHomeLogger() == null) != (that.getHomeLogger() == null)) return false;
        if (getWidgetLog() != null ? !getWidgetLog().equals(that.getWidgetLog()) : that.getWidgetLog() != null) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getQuiz() != null ? getQuiz().hashCode() : 0);
        // Consistent with equals, onAnswer and homeLogger contribute only 1 or 0. For example, a
        // non-null callback turns r into 31*r+1.
        result = 31 * result + (getOnAnswer() != null ? 1 : 0);
        result = 31 * result + (getHomeLogger() != null ? 1 : 0);
        result = 31 * result + (getWidgetLog() != null ? getWidgetLog().hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        // Unlike HomeQuizModel_, this string includes the answer callback.
        return "HomeSurveyModel_{" +
                "contents=" + getQuiz() +
                ", answerCallback=" + getOnAnswer() +
                ", homeLogger=" + getHomeLogger() +
                ", widgetLog=" + getWidgetLog() +
                "}" + super.toString();
    }
}
