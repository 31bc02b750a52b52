package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

import android.support.v4.media.e_2;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.tortario.qanda.domain.home.model.HomeWidgetContents;
import com.tortario.qanda.mainV2.home.logger.HomeLogger;
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog;

/**
 * Static variant of the contents model. It has the same setters and equality rules, with its own
 * nested holder type and layout.
 */
public class HomeContentsStaticModel_ extends HomeContentsStaticModel implements GeneratedModel<HomeContentsStaticModel.HomeContentsStaticHolder>, HomeContentsStaticModelBuilder {

    @Override
    public final void addTo(EpoxyController controllerHelper) {
        controllerHelper.addInternal(this);
        addWithDebugValidation(controllerHelper);
    }

    public final HomeContentsStaticModel_ setContents(HomeWidgetContents.HomeContents contents) {
        // onMutation runs before the field is written, so Epoxy's mutation check sees the change.
        onMutation();
        this.contents = contents;
        return this;
    }

    public final HomeContentsStaticModel_ setType(String type) {
        onMutation();
        this.widgetKey = type;
        return this;
    }

    public final HomeContentsStaticModel_ setWidgetId(String widgetId) {
        onMutation();
        this.referrer = widgetId;
        return this;
    }

    public final HomeContentsStaticModel_ setWidgetName(String widgetName) {
        onMutation();
        this.eventName = widgetName;
        return this;
    }

    public final HomeContentsStaticModel_ setHomeLogger(HomeLogger homeLogger) {
        onMutation();
        this.logger = homeLogger;
        return this;
    }

    public final HomeContentsStaticModel_ setWidgetLog(HomeWidgetLog homeWidgetLog) {
        // The widget log data is the only field that equals compares by value.
        onMutation();
        this.widgetLogData = homeWidgetLog;
        return this;
    }

    @Override
    public final void r(EpoxyHolder epoxyHolder) {
        HomeContentsStaticModel.HomeContentsStaticHolder holder = (HomeContentsStaticModel.HomeContentsStaticHolder) epoxyHolder;
    }

    @Override
    public final void a(Object dataBindingHolder, int position) {
        HomeContentsStaticModel.HomeContentsStaticHolder holder = (HomeContentsStaticModel.HomeContentsStaticHolder) dataBindingHolder;
        s(position, "The model was changed between being added to the controller and being bound.");
    }

    @Override
    public final void b(int position, Object dataBindingHolder) {
        HomeContentsStaticModel.HomeContentsStaticHolder holder = (HomeContentsStaticModel.HomeContentsStaticHolder) dataBindingHolder;
        s(position, "The model was changed during the bind call.");
    }

    @Override
    public final void id(long id) {
        super.id(id);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeContentsStaticModel_)) return false;
        if (!super.equals(o)) return false;

        HomeContentsStaticModel_ that = (HomeContentsStaticModel_) o;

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
        // Null-only fields add 1 or 0. For example, with only a logger set and a first term of X,
        // each later field contributes 0, so the hash is 28629151 * (X + 1), which is 31^5 * (X +
        // 1).
        result = 31 * result + (contents != null ? 1 : 0);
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
        return "HomeContentsStaticModel_{" +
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
        HomeContentsStaticModel.HomeContentsStaticHolder holder = (HomeContentsStaticModel.HomeContentsStaticHolder) dataBindingHolder;
    }

    @Override
    public final int getDefaultLayout() {
        return 2131558884;
    }
}
