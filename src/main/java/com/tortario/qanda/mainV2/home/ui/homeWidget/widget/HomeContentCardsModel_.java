package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

import android.support.v4.media.e_2;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.tortario.qanda.domain.home.model.HomeWidgetContents;
import com.tortario.qanda.mainV2.home.logger.HomeLogger;

/**
 * Model for the content cards widget. Its holder type is nested in HomeContentCardsModel.
 */
public class HomeContentCardsModel_ extends HomeContentCardsModel implements GeneratedModel<HomeContentCardsModel.HomeContentCardsHolder>, HomeContentCardsModelBuilder {

    @Override
    public final void addTo(EpoxyController controllerHelper) {
        controllerHelper.addInternal(this);
        // The model is added to the controller first, and debug validation is set up only after
        // that.
        addWithDebugValidation(controllerHelper);
    }

    public final HomeContentCardsModel_ setHomeContentCards(HomeWidgetContents.HomeContentCards homeContentCards) {
        // onMutation runs before the field is written, so Epoxy's mutation check sees the change.
        onMutation();
        this.contentCards = homeContentCards;
        return this;
    }

    public final HomeContentCardsModel_ setWidgetId(String widgetId) {
        onMutation();
        this.sourceId = widgetId;
        return this;
    }

    public final HomeContentCardsModel_ setWidgetName(String widgetName) {
        onMutation();
        this.trackingId = widgetName;
        return this;
    }

    public final HomeContentCardsModel_ setHomeLogger(HomeLogger logger) {
        onMutation();
        this.logger = logger;
        return this;
    }

    @Override
    public final void r(EpoxyHolder epoxyHolder) {
        HomeContentCardsModel.HomeContentCardsHolder holder = (HomeContentCardsModel.HomeContentCardsHolder) epoxyHolder;
    }

    @Override
    public final void a(Object dataBindingHolder, int position) {
        HomeContentCardsModel.HomeContentCardsHolder holder = (HomeContentCardsModel.HomeContentCardsHolder) dataBindingHolder;
        s(position, "The model was changed between being added to the controller and being bound.");
    }

    @Override
    public final void b(int position, Object dataBindingHolder) {
        HomeContentCardsModel.HomeContentCardsHolder holder = (HomeContentCardsModel.HomeContentCardsHolder) dataBindingHolder;
        s(position, "The model was changed during the bind call.");
    }

    @Override
    public final void id(long id) {
        super.id(id);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeContentCardsModel_)) return false;
        if (!super.equals(o)) return false;

        HomeContentCardsModel_ that = (HomeContentCardsModel_) o;

        if ((logger == null) != (that.logger == null)) return false;
        // The logger and the cards are compared only by null-ness, so replacing the cards with
        // another non-null set leaves the models equal. The two strings are compared by value.
        if ((contentCards == null) != (that.contentCards == null)) return false;
        if (sourceId != null ? !sourceId.equals(that.sourceId) : that.sourceId != null)
            return false;
        if (trackingId != null ? !trackingId.equals(that.trackingId) : that.trackingId != null)
            return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the superclass hash with a fixed run of zero terms
        int result = e_2.a(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31) + (logger != null ? 1 : 0);
        // The cards add 1 or 0 to match equals. For example, with a logger and cards set, both
        // strings null and a first term of X, the hash is 961 * (31 * X + 32).
        result = 31 * result + (contentCards != null ? 1 : 0);
        result = 31 * result + (sourceId != null ? sourceId.hashCode() : 0);
        result = 31 * result + (trackingId != null ? trackingId.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        // Labels follow the setter names: sourceId prints as widgetId and trackingId as
        // widgetName.
        return "HomeContentCardsModel_{" +
                "homeLogger=" + logger +
                ", homeContentCards=" + contentCards +
                ", widgetId=" + sourceId +
                ", widgetName=" + trackingId +
                "}" + super.toString();
    }

    @Override
    public final void r(Object dataBindingHolder) {
        HomeContentCardsModel.HomeContentCardsHolder holder = (HomeContentCardsModel.HomeContentCardsHolder) dataBindingHolder;
    }

    @Override
    public final int getDefaultLayout() {
        return 2131558881;
    }
}
