/*
 * Epoxy model subclass for a home carousel that holds a logger, the carousel content, a widget id
 * and a widget name. Each is set by a chained setter that calls onMutation first and returns this.
 * addTo adds the model and then starts debug validation, which the pre- and post-bind hooks use to
 * detect state changed after adding or during bind. equals and hashCode cover the content and both
 * strings by value, and the logger only by null-ness.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.tortario.qanda.domain.home.model.HomeWidgetContents;
import com.tortario.qanda.mainV2.home.logger.HomeLogger;

public class HomeCarouselModel_ extends HomeCarouselModel implements GeneratedModel<HomeCarouselModel.HomeCarouselHolder>, HomeCarouselModelBuilder {

    @Override
    protected final int getDefaultLayout() {
        return 2131558876;
    }

    @Override
    public final void addTo(EpoxyController controllerHelper) {
        super.addTo(controllerHelper);
        // Order matters: validation begins after super.addTo, so it captures the state set before
        // adding.
        addWithDebugValidation(controllerHelper);
    }

    public final HomeCarouselModel_ homeLogger(HomeLogger homeLogger) {
        // Calling onMutation before the write lets Epoxy flag changes to a model already added to
        // a controller.
        onMutation();
        super.setHomeLogger(homeLogger);
        return this;
    }

    public final HomeCarouselModel_ homeCarousel(HomeWidgetContents.HomeCarousel homeCarousel) {
        onMutation();
        super.setHomeCarousel(homeCarousel);
        return this;
    }

    public final HomeCarouselModel_ widgetId(String widgetId) {
        onMutation();
        super.setWidgetId(widgetId);
        return this;
    }

    public final HomeCarouselModel_ widgetName(String widgetName) {
        onMutation();
        super.setWidgetName(widgetName);
        return this;
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, HomeCarouselModel.HomeCarouselHolder object, int position) {
        // Compares current state with the state captured in addTo; a logger replaced by another
        // non-null logger passes, since hashCode sees only null-ness.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void handlePostBind(HomeCarouselModel.HomeCarouselHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final HomeCarouselModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final HomeCarouselModel_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeCarouselModel_)) return false;
        if (!super.equals(o)) return false;

        HomeCarouselModel_ that = (HomeCarouselModel_) o;

        if ((getHomeLogger() == null) != (that.getHomeLogger() == null)) return false;
        if (getHomeCarousel() != null ? !getHomeCarousel().equals(that.getHomeCarousel()) : that.getHomeCarousel() != null) return false;
        // Null-safe: two null widget ids match, and a null and a non-null one do not.
        if (getWidgetId() != null ? !getWidgetId().equals(that.getWidgetId()) : that.getWidgetId() != null) return false;
        if (getWidgetName() != null ? !getWidgetName().equals(that.getWidgetName()) : that.getWidgetName() != null) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        // Worked example: a present logger adds 1, and three later multiplications by 31 raise the
        // final hash by 29791.
        result = 31 * result + (getHomeLogger() != null ? 1 : 0);
        result = 31 * result + (getHomeCarousel() != null ? getHomeCarousel().hashCode() : 0);
        result = 31 * result + (getWidgetId() != null ? getWidgetId().hashCode() : 0);
        result = 31 * result + (getWidgetName() != null ? getWidgetName().hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "HomeCarouselModel_{" +
                "homeLogger=" + getHomeLogger() +
                ", homeCarousel=" + getHomeCarousel() +
                ", widgetId=" + getWidgetId() +
                ", widgetName=" + getWidgetName() +
                "}" + super.toString();
    }
}
