/*
 * Epoxy model for a home contents widget that holds a logger, the contents, a referrer, an event
 * name, a widget key and widget log data. The logger is written straight to the logger field; the
 * rest go through parent setters, with widgetId stored as the referrer, widgetName as the event
 * name and type as the widget key. Equality and hash compare contents, referrer, event name and
 * widget key by value, but the logger and widget log data only by null-ness. Changing just those
 * two therefore does not alter equality. The bind hooks throw through Epoxy if the counted state
 * changed after addTo.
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

public class HomeContentsModel_ extends HomeContentsModel implements GeneratedModel<HomeContentsHolder>, HomeContentsModelBuilder {

    @Override
    protected final int getDefaultLayout() {
        return 2131558883;
    }

    @Override
    public final void addTo(EpoxyController controllerHelper) {
        super.addTo(controllerHelper);
        addWithDebugValidation(controllerHelper);
    }

    /**
     * Writes the field directly rather than through a setter, still after onMutation so a late
     * change is caught.
     */
    public final HomeContentsModel_ homeLogger(HomeLogger homeLogger) {
        onMutation();
        this.logger = homeLogger;
        return this;
    }

    public final HomeContentsModel_ contents(HomeWidgetContents.HomeContents contents) {
        onMutation();
        super.setContents(contents);
        return this;
    }

    public final HomeContentsModel_ widgetId(String widgetId) {
        onMutation();
        super.setReferrer(widgetId);
        return this;
    }

    public final HomeContentsModel_ widgetName(String widgetName) {
        onMutation();
        super.setEventName(widgetName);
        return this;
    }

    public final HomeContentsModel_ type(String type) {
        onMutation();
        super.setWidgetKey(type);
        return this;
    }

    /**
     * Widget log data counts in equals and hashCode only as set or unset, so replacing one
     * non-null value with another leaves the model equal.
     */
    public final HomeContentsModel_ widgetLog(HomeWidgetLog widgetLog) {
        onMutation();
        super.setWidgetLogData(widgetLog);
        return this;
    }

    /**
     * Compares the current state with the snapshot taken in addTo and throws through Epoxy before
     * binding if they differ.
     */
    @Override
    public final void handlePreBind(EpoxyViewHolder holder, HomeContentsHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Repeats the check after binding, which catches changes made during bind.
     */
    @Override
    public final void handlePostBind(HomeContentsHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final HomeContentsModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final HomeContentsModel_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeContentsModel_)) return false;
        if (!super.equals(o)) return false;

        HomeContentsModel_ that = (HomeContentsModel_) o;

        if ((logger == null) != (that.logger == null)) return false;
        if (getContents() != null ? !getContents().equals(that.getContents()) : that.getContents() != null) return false;
        if (getReferrer() != null ? !getReferrer().equals(that.getReferrer()) : that.getReferrer() != null) return false;
        if (getEventName() != null ? !getEventName().equals(that.getEventName()) : that.getEventName() != null) return false;
        if (getWidgetKey() != null ? !getWidgetKey().equals(that.getWidgetKey()) : that.getWidgetKey() != null) return false;
        if ((getWidgetLogData() == null) != (that.getWidgetLogData() == null)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        // Each null-only field adds 1 or 0; for example, a set logger and set log data each
        // contribute 1, matching equals.
        result = 31 * result + (logger != null ? 1 : 0);
        result = 31 * result + (getContents() != null ? getContents().hashCode() : 0);
        result = 31 * result + (getReferrer() != null ? getReferrer().hashCode() : 0);
        result = 31 * result + (getEventName() != null ? getEventName().hashCode() : 0);
        result = 31 * result + (getWidgetKey() != null ? getWidgetKey().hashCode() : 0);
        result = 31 * result + (getWidgetLogData() != null ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "HomeContentsModel_{" +
                "homeLogger=" + logger +
                ", contents=" + getContents() +
                ", widgetId=" + getReferrer() +
                ", widgetName=" + getEventName() +
                ", type=" + getWidgetKey() +
                ", widgetLog=" + getWidgetLogData() +
                "}" + super.toString();
    }
}
