package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

import android.support.v4.media.e_2;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.tortario.qanda.domain.home.model.HomeWidgetContents;
import com.tortario.qanda.mainV2.home.logger.HomeLogger;
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog;

/**
 * Model for the contents widget. It holds the contents, three strings, a logger and widget log
 * data.
 */
public class HomeContentsModel_ extends HomeContentsModel implements GeneratedModel<HomeContentsHolder>, HomeContentsModelBuilder {

    @Override
    public final void addTo(EpoxyController controllerHelper) {
        controllerHelper.addInternal(this);
        addWithDebugValidation(controllerHelper);
    }

    public final HomeContentsModel_ setContents(HomeWidgetContents.HomeContents contents) {
        // onMutation runs before the field is written, so Epoxy's mutation check sees the change.
        onMutation();
        this.contents = contents;
        return this;
    }

    public final HomeContentsModel_ setType(String type) {
        onMutation();
        this.widgetKey = type;
        return this;
    }

    public final HomeContentsModel_ setWidgetId(String widgetId) {
        onMutation();
        this.referrer = widgetId;
        return this;
    }

    public final HomeContentsModel_ setWidgetName(String widgetName) {
        onMutation();
        this.eventName = widgetName;
        return this;
    }

    public final HomeContentsModel_ setHomeLogger(HomeLogger homeLogger) {
        onMutation();
        this.logger = homeLogger;
        return this;
    }

    /**
     * The widget log data is the only field that equals compares by value.
     */
    public final HomeContentsModel_ setWidgetLog(HomeWidgetLog homeWidgetLog) {
        onMutation();
        this.widgetLogData = homeWidgetLog;
        return this;
    }

    @Override
    public final void r(EpoxyHolder epoxyHolder) {
        HomeContentsHolder holder = (HomeContentsHolder) epoxyHolder;
    }

    @Override
    public final void a(Object dataBindingHolder, int position) {
        HomeContentsHolder holder = (HomeContentsHolder) dataBindingHolder;
        // The message passed here covers a change between adding the model to the controller and
        // binding it.
        s(position, "The model was changed between being added to the controller and being bound.");
    }

    @Override
    public final void b(int position, Object dataBindingHolder) {
        HomeContentsHolder holder = (HomeContentsHolder) dataBindingHolder;
        s(position, "The model was changed during the bind call.");
    }

    @Override
    public final void id(long id) {
        super.id(id);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeContentsModel_)) return false;
        if (!super.equals(o)) return false;

        HomeContentsModel_ that = (HomeContentsModel_) o;

        if ((logger == null) != (that.logger == null)) return false;
        if ((contents == null) != (that.contents == null)) return false;
        // The type, widget id and widget name strings are compared only by null-ness. Two models
        // with different non-null strings count as equal.
        if ((widgetKey == null) != (that.widgetKey == null)) return false;
        if ((referrer == null) != (that.referrer == null)) return false;
        if ((eventName == null) != (that.eventName == null)) return false;
        if (widgetLogData != null ? !widgetLogData.equals(that.widgetLogData) : that.widgetLogData != null)
            return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the superclass hash with a fixed run of zero terms
        int result = e_2.a(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31) + (logger != null ? 1 : 0);
        result = 31 * result + (contents != null ? 1 : 0);
        // Each string adds 1 or 0 rather than its own hash. This keeps the hash consistent with
        // the null-only check in equals.
        result = 31 * result + (widgetKey != null ? 1 : 0);
        result = 31 * result + (referrer != null ? 1 : 0);
        result = 31 * result + (eventName != null ? 1 : 0);
        result = 31 * result + (widgetLogData != null ? widgetLogData.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        // Labels follow the setter names: widgetKey prints as type, referrer as widgetId and
        // eventName as widgetName.
        return "HomeContentsModel_{" +
                "homeLogger=" + logger +
                ", contents=" + contents +
                ", type=" + widgetKey +
                ", widgetId=" + referrer +
                ", widgetName=" + eventName +
                ", widgetLogData=" + widgetLogData +
                "}" + super.toString();
    }

    @Override
    public final void r(Object dataBindingHolder) {
        HomeContentsHolder holder = (HomeContentsHolder) dataBindingHolder;
    }

    @Override
    public final int getDefaultLayout() {
        return 2131558883;
    }
}
