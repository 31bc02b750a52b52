/*
 * Epoxy model that holds a HomeWidgetContents.HomeSchoolExam together with a logger, fragment
 * manager, widget log and lifecycle. Each of these is set through a chainable setter that calls
 * onMutation and then the parent setter. addTo registers the model with debug validation, and the
 * pre-bind and post-bind hooks then check that its state has not changed since then. equals and
 * hashCode decide what the diff sees as a change.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.tortario.qanda.domain.home.model.HomeWidgetContents;
import com.tortario.qanda.mainV2.home.logger.HomeLogger;
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog;

public class HomeSchoolExamModel_ extends HomeSchoolExamModel implements GeneratedModel<HomeSchoolExamHolder>, HomeSchoolExamModelBuilder {

    @Override
    protected final HomeSchoolExamHolder createNewHolder(ViewParent parent) {
        // A fresh holder is built on each call, and the parent view is not used.
        return new HomeSchoolExamHolder();
    }

    @Override
    protected final int getDefaultLayout() {
        return 2131558893;
    }

    @Override
    public final void addTo(EpoxyController controllerHelper) {
        super.addTo(controllerHelper);
        // Runs after super.addTo so later checks can compare the model's state with its state at
        // add time.
        addWithDebugValidation(controllerHelper);
    }

    public final HomeSchoolExamModel_ homeLogger(HomeLogger homeLogger) {
        // onMutation comes before the write so that a change made after the model was added to a
        // controller is reported rather than kept silently.
        onMutation();
        super.setHomeLogger(homeLogger);
        return this;
    }

    public final HomeSchoolExamModel_ content(HomeWidgetContents.HomeSchoolExam content) {
        onMutation();
        super.setHomeSchoolExam(content);
        return this;
    }

    public final HomeSchoolExamModel_ fragmentManager(FragmentManager fragmentManager) {
        onMutation();
        super.setFragmentManager(fragmentManager);
        return this;
    }

    public final HomeSchoolExamModel_ widgetLogData(HomeWidgetLog widgetLogData) {
        onMutation();
        super.setWidgetLog(widgetLogData);
        return this;
    }

    public final HomeSchoolExamModel_ lifecycle(Lifecycle lifecycle) {
        onMutation();
        super.setLifecycle(lifecycle);
        return this;
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, HomeSchoolExamHolder object, int position) {
        // The two messages tell a change made before binding apart from one made inside the bind
        // call.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void handlePostBind(HomeSchoolExamHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final HomeSchoolExamModel_ id(long id) {
        // Overridden only so that chained calls keep the HomeSchoolExamModel_ type.
        super.id(id);
        return this;
    }

    @Override
    public final HomeSchoolExamModel_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeSchoolExamModel_)) return false;
        if (!super.equals(o)) return false;

        HomeSchoolExamModel_ that = (HomeSchoolExamModel_) o;

        // homeLogger, fragmentManager and lifecycle count only by null-ness, so replacing one
        // non-null FragmentManager with another leaves the models equal.
        if ((getHomeLogger() == null) != (that.getHomeLogger() == null)) return false;
        if (getHomeSchoolExam() != null ? !getHomeSchoolExam().equals(that.getHomeSchoolExam()) : that.getHomeSchoolExam() != null) return false;
        if ((getFragmentManager() == null) != (that.getFragmentManager() == null)) return false;
        if (getWidgetLog() != null ? !getWidgetLog().equals(that.getWidgetLog()) : that.getWidgetLog() != null) return false;
        if ((getLifecycle() == null) != (that.getLifecycle() == null)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        // Mirrors equals: a set logger adds 1 and null adds 0, so with base hash h the result is
        // 31 * h + 1 for any logger instance.
        result = 31 * result + (getHomeLogger() != null ? 1 : 0);
        result = 31 * result + (getHomeSchoolExam() != null ? getHomeSchoolExam().hashCode() : 0);
        result = 31 * result + (getFragmentManager() != null ? 1 : 0);
        result = 31 * result + (getWidgetLog() != null ? getWidgetLog().hashCode() : 0);
        result = 31 * result + (getLifecycle() != null ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        // The base model's text follows the closing brace.
        return "HomeSchoolExamModel_{" +
                "homeLogger=" + getHomeLogger() +
                ", content=" + getHomeSchoolExam() +
                ", fragmentManager=" + getFragmentManager() +
                ", widgetLogData=" + getWidgetLog() +
                ", lifecycle=" + getLifecycle() +
                "}" + super.toString();
    }
}
