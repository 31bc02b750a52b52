package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

import android.support.v4.media.e_2;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.tortario.qanda.mainV2.home.logger.HomeLogger;

/**
 * Model for the concept search widget: four string fields plus a logger, all set through chained
 * setters that return this.
 */
public class HomeConceptSearchModel_ extends HomeConceptSearchModel implements GeneratedModel<HomeConceptSearchHolder>, HomeConceptSearchModelBuilder {

    @Override
    public final EpoxyHolder createNewHolder(ViewParent parent) {
        return new HomeConceptSearchHolder();
    }

    @Override
    public final int getDefaultLayout() {
        return 2131558880;
    }

    @Override
    public final void addTo(EpoxyController controllerHelper) {
        controllerHelper.addInternal(this);
        addWithDebugValidation(controllerHelper);
    }

    public final HomeConceptSearchModel_ setBackgroundColor(String colorHex) {
        // Each setter calls onMutation before writing, so Epoxy's mutation check runs before the
        // field changes.
        onMutation();
        this.colorHex = colorHex;
        return this;
    }

    public final HomeConceptSearchModel_ setPlaceholder(String title) {
        onMutation();
        this.title = title;
        return this;
    }

    public final HomeConceptSearchModel_ setWidgetId(String subtitle) {
        onMutation();
        this.subtitle = subtitle;
        return this;
    }

    public final HomeConceptSearchModel_ setWidgetName(String linkUrl) {
        onMutation();
        this.linkUrl = linkUrl;
        return this;
    }

    public final HomeConceptSearchModel_ setHomeLogger(HomeLogger logger) {
        onMutation();
        this.logger = logger;
        return this;
    }

    @Override
    public final void r(EpoxyHolder epoxyHolder) {
        HomeConceptSearchHolder holder = (HomeConceptSearchHolder) epoxyHolder;
    }

    @Override
    public final void a(Object dataBindingHolder, int position) {
        HomeConceptSearchHolder holder = (HomeConceptSearchHolder) dataBindingHolder;
        // The message passed here covers a change between adding the model to the controller and
        // binding it.
        s(position, "The model was changed between being added to the controller and being bound.");
    }

    @Override
    public final void b(int position, Object dataBindingHolder) {
        HomeConceptSearchHolder holder = (HomeConceptSearchHolder) dataBindingHolder;
        s(position, "The model was changed during the bind call.");
    }

    @Override
    public final void id(long id) {
        super.id(id);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeConceptSearchModel_)) return false;
        if (!super.equals(o)) return false;

        HomeConceptSearchModel_ that = (HomeConceptSearchModel_) o;

        // Only the logger is compared by null-ness. The four strings are compared by value, so
        // changing any one of them makes the models unequal.
        if ((logger == null) != (that.logger == null)) return false;
        if (colorHex != null ? !colorHex.equals(that.colorHex) : that.colorHex != null)
            return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (subtitle != null ? !subtitle.equals(that.subtitle) : that.subtitle != null)
            return false;
        if (linkUrl != null ? !linkUrl.equals(that.linkUrl) : that.linkUrl != null) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the superclass hash with a fixed run of zero terms
        int result = e_2.a(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31) + (logger != null ? 1 : 0);
        // Each string adds its own hash, or 0 when null, which matches how equals handles null.
        result = 31 * result + (colorHex != null ? colorHex.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        result = 31 * result + (linkUrl != null ? linkUrl.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        // Labels follow the setter names, not the field names: colorHex prints as backgroundColor,
        // title as placeholder, subtitle as widgetId and linkUrl as widgetName.
        return "HomeConceptSearchModel_{" +
                "homeLogger=" + logger +
                ", backgroundColor=" + colorHex +
                ", placeholder=" + title +
                ", widgetId=" + subtitle +
                ", widgetName=" + linkUrl +
                "}" + super.toString();
    }

    @Override
    public final void r(Object dataBindingHolder) {
        HomeConceptSearchHolder holder = (HomeConceptSearchHolder) dataBindingHolder;
    }
}
