/*
 * Epoxy model for the home concept search widget that keeps five values on the parent: a logger, a
 * color hex, a title, a subtitle and a link URL. The fluent setters map onto those fields under
 * their own names: backgroundColor sets the color hex, placeholder the title, widgetId the
 * subtitle and widgetName the link URL. Equality and hash compare the four strings by value and
 * the logger only by whether it is set. The bind hooks compare against the state captured when the
 * model was added.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.tortario.qanda.mainV2.home.logger.HomeLogger;

public class HomeConceptSearchModel_ extends HomeConceptSearchModel implements GeneratedModel<HomeConceptSearchHolder>, HomeConceptSearchModelBuilder {

    @Override
    protected final HomeConceptSearchHolder createNewHolder(ViewParent parent) {
        return new HomeConceptSearchHolder();
    }

    @Override
    protected final int getDefaultLayout() {
        return 2131558880;
    }

    @Override
    public final void addTo(EpoxyController controllerHelper) {
        super.addTo(controllerHelper);
        addWithDebugValidation(controllerHelper);
    }

    /**
     * Each setter calls onMutation before writing, so a change made after the model was added is
     * caught, then returns this for chaining.
     */
    public final HomeConceptSearchModel_ backgroundColor(String colorHex) {
        onMutation();
        super.setColorHex(colorHex);
        return this;
    }

    public final HomeConceptSearchModel_ placeholder(String title) {
        onMutation();
        super.setTitle(title);
        return this;
    }

    /**
     * The argument is stored as the subtitle; toString prints it under the label widgetId.
     */
    public final HomeConceptSearchModel_ widgetId(String subtitle) {
        onMutation();
        super.setSubtitle(subtitle);
        return this;
    }

    public final HomeConceptSearchModel_ widgetName(String linkUrl) {
        onMutation();
        super.setLinkUrl(linkUrl);
        return this;
    }

    public final HomeConceptSearchModel_ homeLogger(HomeLogger logger) {
        onMutation();
        super.setLogger(logger);
        return this;
    }

    /**
     * Throws through Epoxy before the holder is bound if the model's state differs from what addTo
     * recorded.
     */
    @Override
    public final void handlePreBind(EpoxyViewHolder holder, HomeConceptSearchHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Same check after binding, which catches changes made by the bind itself.
     */
    @Override
    public final void handlePostBind(HomeConceptSearchHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final HomeConceptSearchModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final HomeConceptSearchModel_ id(@androidx.annotation.Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeConceptSearchModel_)) return false;
        if (!super.equals(o)) return false;

        HomeConceptSearchModel_ that = (HomeConceptSearchModel_) o;

        // The logger is compared by null-ness only, so two models that differ just in logger
        // instance are equal.
        if ((getLogger() == null) != (that.getLogger() == null)) return false;
        if (getColorHex() != null ? !getColorHex().equals(that.getColorHex()) : that.getColorHex() != null)
            return false;
        if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) return false;
        if (getSubtitle() != null ? !getSubtitle().equals(that.getSubtitle()) : that.getSubtitle() != null)
            return false;
        if (getLinkUrl() != null ? !getLinkUrl().equals(that.getLinkUrl()) : that.getLinkUrl() != null) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the superclass hash with a fixed run of zero terms
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        // The logger adds 1 when set and 0 otherwise, matching equals. For example, two models
        // with equal strings and any non-null loggers hash the same.
        result = 31 * result + (getLogger() != null ? 1 : 0);
        result = 31 * result + (getColorHex() != null ? getColorHex().hashCode() : 0);
        result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
        result = 31 * result + (getSubtitle() != null ? getSubtitle().hashCode() : 0);
        result = 31 * result + (getLinkUrl() != null ? getLinkUrl().hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "HomeConceptSearchModel_{" +
                "homeLogger=" + getLogger() +
                ", backgroundColor=" + getColorHex() +
                ", placeholder=" + getTitle() +
                ", widgetId=" + getSubtitle() +
                ", widgetName=" + getLinkUrl() +
                "}" + super.toString();
    }

    /**
     * Delegates to the parent's unbind and does no added work.
     */
    @Override
    public final void unbind(HomeConceptSearchHolder holder) {
        super.unbind(holder);
    }
}
