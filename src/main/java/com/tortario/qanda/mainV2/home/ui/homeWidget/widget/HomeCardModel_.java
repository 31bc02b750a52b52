/*
 * Epoxy model subclass for a home card that carries a logger, the card content and two strings.
 * The widgetId and widgetName setters write to the parent's page name and section name fields, so
 * those getters are what equals, hashCode and toString read. Each setter calls onMutation before
 * writing and returns this. addTo adds the model and then starts debug validation, which the bind
 * hooks use to detect later changes.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.tortario.qanda.domain.home.model.HomeWidgetContents;
import com.tortario.qanda.mainV2.home.logger.HomeLogger;

public class HomeCardModel_ extends HomeCardModel implements GeneratedModel<HomeCardModel.HomeCardHolder>, HomeCardModelBuilder {

    @Override
    protected final HomeCardModel.HomeCardHolder createNewHolder(ViewParent parent) {
        // Creates a new holder each time; the parent view is ignored.
        return new HomeCardModel.HomeCardHolder();
    }

    @Override
    protected final int getDefaultLayout() {
        return 2131558875;
    }

    @Override
    public final void addTo(EpoxyController controllerHelper) {
        super.addTo(controllerHelper);
        // Runs after super.addTo so the captured state includes all setters called before adding.
        addWithDebugValidation(controllerHelper);
    }

    public final HomeCardModel_ homeLogger(HomeLogger homeLogger) {
        onMutation();
        super.setLogger(homeLogger);
        return this;
    }

    public final HomeCardModel_ homeCard(HomeWidgetContents.HomeCard homeCard) {
        onMutation();
        super.setCard(homeCard);
        return this;
    }

    public final HomeCardModel_ widgetId(String widgetId) {
        onMutation();
        // A widget id lands in the page name field, so toString shows getPageName under the
        // widgetId label.
        super.setPageName(widgetId);
        return this;
    }

    public final HomeCardModel_ widgetName(String widgetName) {
        onMutation();
        // Likewise the widget name is stored as the section name and compared through
        // getSectionName.
        super.setSectionName(widgetName);
        return this;
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, HomeCardModel.HomeCardHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void handlePostBind(HomeCardModel.HomeCardHolder object, int position) {
        // A setter call made inside bind changes hashCode, which this check compares with the
        // state captured in addTo.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final HomeCardModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final HomeCardModel_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeCardModel_)) return false;
        if (!super.equals(o)) return false;

        HomeCardModel_ that = (HomeCardModel_) o;

        // Only the null-ness of the logger is compared, so models with different non-null loggers
        // are equal.
        if ((getLogger() == null) != (that.getLogger() == null)) return false;
        if (getCard() != null ? !getCard().equals(that.getCard()) : that.getCard() != null) return false;
        if (getPageName() != null ? !getPageName().equals(that.getPageName()) : that.getPageName() != null) return false;
        if (getSectionName() != null ? !getSectionName().equals(that.getSectionName()) : that.getSectionName() != null) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        // A present logger adds 1, then three more fields each multiply by 31, so it raises the
        // hash by 31^3 = 29791.
        result = 31 * result + (getLogger() != null ? 1 : 0);
        result = 31 * result + (getCard() != null ? getCard().hashCode() : 0);
        result = 31 * result + (getPageName() != null ? getPageName().hashCode() : 0);
        result = 31 * result + (getSectionName() != null ? getSectionName().hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "HomeCardModel_{" +
                "homeLogger=" + getLogger() +
                ", homeCard=" + getCard() +
                ", widgetId=" + getPageName() +
                ", widgetName=" + getSectionName() +
                "}" + super.toString();
    }
}
