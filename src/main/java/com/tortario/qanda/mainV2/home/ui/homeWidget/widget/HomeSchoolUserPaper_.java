/*
 * Epoxy model that holds a HomeWidgetContents.HomeSchoolExamUserPaper, a widget log and a logger.
 * Each is set through a chainable setter that calls onMutation before delegating to
 * HomeSchoolUserPaper. addTo enables the add-time state check that the pre-bind and post-bind
 * hooks repeat. Content and widget log are compared by value, and the logger only by whether it is
 * set.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.tortario.qanda.domain.home.model.HomeWidgetContents;
import com.tortario.qanda.mainV2.home.logger.HomeLogger;
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog;

public class HomeSchoolUserPaper_ extends HomeSchoolUserPaper implements GeneratedModel<HomeSchoolUserPaperHolder>, HomeSchoolUserPaperBuilder {

    @Override
    protected final HomeSchoolUserPaperHolder createNewHolder(ViewParent parent) {
        // Each call builds a new holder and ignores the parent.
        return new HomeSchoolUserPaperHolder();
    }

    @Override
    protected final int getDefaultLayout() {
        return 2131558896;
    }

    @Override
    public final void addTo(EpoxyController controllerHelper) {
        super.addTo(controllerHelper);
        // Must follow super.addTo, because it ties the later state checks to the moment the model
        // joined the controller.
        addWithDebugValidation(controllerHelper);
    }

    public final HomeSchoolUserPaper_ content(HomeWidgetContents.HomeSchoolExamUserPaper content) {
        // Calling onMutation first means that a write after the model was added is reported by the
        // library's validation.
        onMutation();
        super.setSchoolUserPaper(content);
        return this;
    }

    public final HomeSchoolUserPaper_ widgetLogData(HomeWidgetLog widgetLogData) {
        onMutation();
        super.setWidgetLogData(widgetLogData);
        return this;
    }

    public final HomeSchoolUserPaper_ homeLogger(HomeLogger homeLogger) {
        onMutation();
        super.setHomeLogger(homeLogger);
        return this;
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, HomeSchoolUserPaperHolder object, int position) {
        // Fails with this message if a setter ran between addTo and binding.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void handlePostBind(HomeSchoolUserPaperHolder object, int position) {
        // Catches setters called from inside the bind call itself.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final HomeSchoolUserPaper_ id(long id) {
        // Overridden so that chaining returns HomeSchoolUserPaper_.
        super.id(id);
        return this;
    }

    @Override
    public final HomeSchoolUserPaper_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeSchoolUserPaper_)) return false;
        if (!super.equals(o)) return false;

        HomeSchoolUserPaper_ that = (HomeSchoolUserPaper_) o;

        if (getSchoolUserPaper() != null ? !getSchoolUserPaper().equals(that.getSchoolUserPaper()) : that.getSchoolUserPaper() != null) return false;
        if (getWidgetLogData() != null ? !getWidgetLogData().equals(that.getWidgetLogData()) : that.getWidgetLogData() != null) return false;
        // Only the null-ness of the logger counts, so two models with different non-null loggers
        // are equal and the diff sees no change.
        if ((getHomeLogger() == null) != (that.getHomeLogger() == null)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getSchoolUserPaper() != null ? getSchoolUserPaper().hashCode() : 0);
        result = 31 * result + (getWidgetLogData() != null ? getWidgetLogData().hashCode() : 0);
        // Keeps step with equals: the logger slot adds 1 when set and 0 when null, never its own
        // hash.
        result = 31 * result + (getHomeLogger() != null ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "HomeSchoolUserPaper_{" +
                "content=" + getSchoolUserPaper() +
                ", widgetLogData=" + getWidgetLogData() +
                ", homeLogger=" + getHomeLogger() +
                "}" + super.toString();
    }
}
