/*
 * Epoxy model for the home content cards widget; its holder type is nested in
 * HomeContentCardsModel. Setters store the cards, a source id, a tracking id and a logger on the
 * parent: widgetId feeds setSourceId and widgetName feeds setTrackingId. This concrete class does
 * not override createNewHolder, so the parent supplies holders. Equality and hash compare the
 * cards and both ids by value and the logger by null-ness. The bind hooks throw if that state
 * changed after addTo recorded it.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.tortario.qanda.domain.home.model.HomeWidgetContents;
import com.tortario.qanda.mainV2.home.logger.HomeLogger;

public class HomeContentCardsModel_ extends HomeContentCardsModel implements GeneratedModel<HomeContentCardsModel.HomeContentCardsHolder>, HomeContentCardsModelBuilder {

    @Override
    protected final int getDefaultLayout() {
        return 2131558881;
    }

    /**
     * Registers with the controller, then records the state that handlePreBind and handlePostBind
     * compare against.
     */
    @Override
    public final void addTo(EpoxyController controllerHelper) {
        super.addTo(controllerHelper);
        addWithDebugValidation(controllerHelper);
    }

    /**
     * onMutation comes before the write so edits after the model is added are rejected; returns
     * this so calls chain.
     */
    public final HomeContentCardsModel_ homeContentCards(HomeWidgetContents.HomeContentCards homeContentCards) {
        onMutation();
        super.setContentCards(homeContentCards);
        return this;
    }

    /**
     * The widget id is stored as the source id and appears as widgetId in toString.
     */
    public final HomeContentCardsModel_ widgetId(String widgetId) {
        onMutation();
        super.setSourceId(widgetId);
        return this;
    }

    /**
     * The widget name is stored as the tracking id.
     */
    public final HomeContentCardsModel_ widgetName(String widgetName) {
        onMutation();
        super.setTrackingId(widgetName);
        return this;
    }

    public final HomeContentCardsModel_ homeLogger(HomeLogger homeLogger) {
        onMutation();
        super.setLogger(homeLogger);
        return this;
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, HomeContentCardsModel.HomeContentCardsHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void handlePostBind(HomeContentCardsModel.HomeContentCardsHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final HomeContentCardsModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final HomeContentCardsModel_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeContentCardsModel_)) return false;
        if (!super.equals(o)) return false;

        HomeContentCardsModel_ that = (HomeContentCardsModel_) o;

        if (getContentCards() != null ? !getContentCards().equals(that.getContentCards()) : that.getContentCards() != null) return false;
        if (getSourceId() != null ? !getSourceId().equals(that.getSourceId()) : that.getSourceId() != null) return false;
        if (getTrackingId() != null ? !getTrackingId().equals(that.getTrackingId()) : that.getTrackingId() != null) return false;
        // The logger is compared only by whether it is set, so replacing one logger with another
        // keeps the models equal.
        if ((getLogger() == null) != (that.getLogger() == null)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getContentCards() != null ? getContentCards().hashCode() : 0);
        result = 31 * result + (getSourceId() != null ? getSourceId().hashCode() : 0);
        result = 31 * result + (getTrackingId() != null ? getTrackingId().hashCode() : 0);
        // The logger adds 1 or 0, agreeing with the null-only check in equals.
        result = 31 * result + (getLogger() != null ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "HomeContentCardsModel_{" +
                "homeContentCards=" + getContentCards() +
                ", widgetId=" + getSourceId() +
                ", widgetName=" + getTrackingId() +
                ", homeLogger=" + getLogger() +
                "}" + super.toString();
    }
}
