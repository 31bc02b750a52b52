/*
 * Epoxy model for a list of HomeWidgetContents.HomeTopQuickButtonItem entries plus a logger and a
 * widget key. Each is set through a chainable setter that calls onMutation before delegating to
 * HomeTopQuickModel. addTo enables the add-time state check, which the bind hooks repeat.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.tortario.qanda.domain.home.model.HomeWidgetContents;
import com.tortario.qanda.mainV2.home.logger.HomeLogger;

import java.util.List;

public class HomeTopQuickModel_ extends HomeTopQuickModel implements GeneratedModel<HomeTopQuickHolder>, HomeTopQuickModelBuilder {

    @Override
    protected final int getDefaultLayout() {
        return 2131558900;
    }

    @Override
    public final void addTo(EpoxyController controllerHelper) {
        super.addTo(controllerHelper);
        // Must come after super.addTo so the recorded state is the one the controller received.
        addWithDebugValidation(controllerHelper);
    }

    public final HomeTopQuickModel_ homeLogger(HomeLogger homeLogger) {
        onMutation();
        // homeLogger writes through setLogger, so equals and toString read it back with getLogger.
        super.setLogger(homeLogger);
        return this;
    }

    public final HomeTopQuickModel_ items(List<HomeWidgetContents.HomeTopQuickButtonItem> items) {
        onMutation();
        // The list is compared with its equals, so a list changed in place after addTo changes
        // hashCode and fails the bind-time check.
        super.setItems(items);
        return this;
    }

    public final HomeTopQuickModel_ widgetName(String widgetName) {
        onMutation();
        // widgetName is stored as the widget key.
        super.setWidgetKey(widgetName);
        return this;
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, HomeTopQuickHolder object, int position) {
        // Throws with this message if the model changed between addTo and binding.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void handlePostBind(HomeTopQuickHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final HomeTopQuickModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final HomeTopQuickModel_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeTopQuickModel_)) return false;
        if (!super.equals(o)) return false;

        HomeTopQuickModel_ that = (HomeTopQuickModel_) o;

        // Any two non-null loggers count as equal, so swapping the logger alone does not make the
        // diff rebind the item.
        if ((getLogger() == null) != (that.getLogger() == null)) return false;
        if (getItems() != null ? !getItems().equals(that.getItems()) : that.getItems() != null) return false;
        if (getWidgetKey() != null ? !getWidgetKey().equals(that.getWidgetKey()) : that.getWidgetKey() != null) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getLogger() != null ? 1 : 0);
        result = 31 * result + (getItems() != null ? getItems().hashCode() : 0);
        // widgetKey adds its string hash, or 0 when null, which matches its value comparison in
        // equals.
        result = 31 * result + (getWidgetKey() != null ? getWidgetKey().hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "HomeTopQuickModel_{" +
                "homeLogger=" + getLogger() +
                ", items=" + getItems() +
                ", widgetName=" + getWidgetKey() +
                "}" + super.toString();
    }
}
