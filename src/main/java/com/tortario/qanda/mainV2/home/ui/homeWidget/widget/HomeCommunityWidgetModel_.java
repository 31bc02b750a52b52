package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

import android.support.v4.media.e_2;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.tortario.qanda.domain.home.model.HomeWidgetContents;
import com.tortario.qanda.mainV2.home.logger.HomeLogger;
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog;

/**
 * Model for the community widget row. Its three setters fill the fields that equals, hashCode and
 * toString read.
 */
public class HomeCommunityWidgetModel_ extends HomeCommunityWidgetModel implements GeneratedModel<HomeCommunityWidgetHolder>, HomeCommunityWidgetModelBuilder {

    @Override
    public final EpoxyHolder createNewHolder(ViewParent parent) {
        return new HomeCommunityWidgetHolder();
    }

    @Override
    public final int getDefaultLayout() {
        return 2131558878;
    }

    @Override
    public final void addTo(EpoxyController controllerHelper) {
        controllerHelper.addInternal(this);
        // The model is added to the controller first, and debug validation is set up only after
        // that.
        addWithDebugValidation(controllerHelper);
    }

    public final HomeCommunityWidgetModel_ setHomeCommunityWidget(HomeWidgetContents.HomeCommunityWidget homeCommunityWidget) {
        // onMutation runs before the field is written, so Epoxy's mutation check sees every change
        // to a model that has already been added.
        onMutation();
        this.homeCommunityWidget = homeCommunityWidget;
        return this;
    }

    public final HomeCommunityWidgetModel_ setHomeLogger(HomeLogger homeLogger) {
        onMutation();
        this.homeLogger = homeLogger;
        return this;
    }

    public final HomeCommunityWidgetModel_ setWidgetLog(HomeWidgetLog homeWidgetLog) {
        onMutation();
        this.widgetLogData = homeWidgetLog;
        return this;
    }

    @Override
    public final void r(EpoxyHolder epoxyHolder) {
        HomeCommunityWidgetHolder holder = (HomeCommunityWidgetHolder) epoxyHolder;
    }

    @Override
    public final void a(Object dataBindingHolder, int position) {
        HomeCommunityWidgetHolder holder = (HomeCommunityWidgetHolder) dataBindingHolder;
        // The message passed here covers a change between adding the model to the controller and
        // binding it.
        s(position, "The model was changed between being added to the controller and being bound.");
    }

    @Override
    public final void b(int position, Object dataBindingHolder) {
        HomeCommunityWidgetHolder holder = (HomeCommunityWidgetHolder) dataBindingHolder;
        s(position, "The model was changed during the bind call.");
    }

    @Override
    public final void id(long id) {
        super.id(id);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeCommunityWidgetModel_)) return false;
        if (!super.equals(o)) return false;

        HomeCommunityWidgetModel_ that = (HomeCommunityWidgetModel_) o;

        // The logger and the widget are compared only as null or non-null. Two models holding
        // different non-null widgets count as equal, so the diff treats them as unchanged.
        if ((homeLogger == null) != (that.homeLogger == null)) return false;
        if ((homeCommunityWidget == null) != (that.homeCommunityWidget == null)) return false;
        // The widget log data is the one field compared by value.
        if (widgetLogData != null ? !widgetLogData.equals(that.widgetLogData) : that.widgetLogData != null)
            return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the superclass hash with a fixed run of zero terms
        int result = e_2.a(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31) + (homeLogger != null ? 1 : 0);
        // Null-only fields add 1 or 0, which keeps the hash consistent with equals. For example,
        // with only a logger set and a first term of X, the hash is 961 * (X + 1).
        result = 31 * result + (homeCommunityWidget != null ? 1 : 0);
        result = 31 * result + (widgetLogData != null ? widgetLogData.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "HomeCommunityWidgetModel_{" +
                "homeLogger=" + homeLogger +
                ", homeCommunityWidget=" + homeCommunityWidget +
                ", widgetLogData=" + widgetLogData +
                "}" + super.toString();
    }

    @Override
    public final void r(Object dataBindingHolder) {
        HomeCommunityWidgetHolder holder = (HomeCommunityWidgetHolder) dataBindingHolder;
    }
}
