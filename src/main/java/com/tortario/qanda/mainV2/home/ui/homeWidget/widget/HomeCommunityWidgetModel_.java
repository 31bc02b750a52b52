/*
 * Epoxy model for the home community widget, holding a logger, the widget contents and widget log
 * data on the parent model. Setters each call onMutation before writing, which lets Epoxy reject
 * changes made after the model joins a controller. addTo records the model's state, and the pre-
 * and post-bind hooks compare against it. Equality and hash drive Epoxy's diffing, so a change to
 * any field they count causes a rebind. The logger counts only by whether it is set.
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

public class HomeCommunityWidgetModel_ extends HomeCommunityWidgetModel implements GeneratedModel<HomeCommunityWidgetHolder>, HomeCommunityWidgetModelBuilder {

    /**
     * Each call returns a new holder built with no arguments; the parent view is not used.
     */
    @Override
    protected final HomeCommunityWidgetHolder createNewHolder(ViewParent parent) {
        return new HomeCommunityWidgetHolder();
    }

    /**
     * Resource id of the layout that is inflated when no other layout is set on the model.
     */
    @Override
    protected final int getDefaultLayout() {
        return 2131558878;
    }

    /**
     * Registers with the controller first, then records the state that handlePreBind and
     * handlePostBind check against.
     */
    @Override
    public final void addTo(EpoxyController controllerHelper) {
        super.addTo(controllerHelper);
        addWithDebugValidation(controllerHelper);
    }

    /**
     * onMutation runs before the write so a change after adding is caught; returning this lets
     * calls chain.
     */
    public final HomeCommunityWidgetModel_ homeLogger(HomeLogger homeLogger) {
        onMutation();
        super.setHomeLogger(homeLogger);
        return this;
    }

    public final HomeCommunityWidgetModel_ homeCommunityWidget(HomeWidgetContents.HomeCommunityWidget homeCommunityWidget) {
        onMutation();
        super.setHomeCommunityWidget(homeCommunityWidget);
        return this;
    }

    public final HomeCommunityWidgetModel_ widgetLog(HomeWidgetLog widgetLog) {
        onMutation();
        super.setWidgetLogData(widgetLog);
        return this;
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, HomeCommunityWidgetHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void handlePostBind(HomeCommunityWidgetHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final HomeCommunityWidgetModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final HomeCommunityWidgetModel_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeCommunityWidgetModel_)) return false;
        if (!super.equals(o)) return false;

        HomeCommunityWidgetModel_ that = (HomeCommunityWidgetModel_) o;

        // The logger is compared only by null-ness, so models holding different logger instances
        // still compare equal and a logger swap alone causes no rebind.
        if ((getHomeLogger() == null) != (that.getHomeLogger() == null)) return false;
        if (getHomeCommunityWidget() != null ? !getHomeCommunityWidget().equals(that.getHomeCommunityWidget()) : that.getHomeCommunityWidget() != null) return false;
        if (getWidgetLogData() != null ? !getWidgetLogData().equals(that.getWidgetLogData()) : that.getWidgetLogData() != null) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        // Adds 1 or 0 for the logger, in step with equals.
        result = 31 * result + (getHomeLogger() != null ? 1 : 0);
        result = 31 * result + (getHomeCommunityWidget() != null ? getHomeCommunityWidget().hashCode() : 0);
        result = 31 * result + (getWidgetLogData() != null ? getWidgetLogData().hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "HomeCommunityWidgetModel_{" +
                "homeLogger=" + getHomeLogger() +
                ", homeCommunityWidget=" + getHomeCommunityWidget() +
                ", widgetLog=" + getWidgetLogData() +
                "}" + super.toString();
    }
}
