/*
 * Epoxy model for the home profile widget. It keeps a logger, a profile item and widget log data,
 * each set through a chained setter that runs onMutation first. It supplies a new
 * HomeProfileHolder for each view and a fixed layout. After addTo, the recorded hash is compared
 * before and after each bind to catch changes made too late.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.tortario.qanda.domain.home.model.HomeWidgetContents;
import com.tortario.qanda.mainV2.home.logger.HomeLogger;
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog;

public class HomeProfileModel_ extends HomeProfileModel implements GeneratedModel<HomeProfileModel.HomeProfileHolder>, HomeProfileModelBuilder {

    @Override
    protected final HomeProfileModel.HomeProfileHolder createNewHolder(ViewParent parent) {
        // A separate holder is returned on every call, so holders are not reused across views by
        // this method.
        return new HomeProfileModel.HomeProfileHolder();
    }

    @Override
    protected final int getDefaultLayout() {
        // Epoxy inflates this layout resource for the model when no other layout is set.
        return 2131558891;
    }

    @Override
    public final void addTo(EpoxyController controllerHelper) {
        // The model is registered first, then its current hash is stored for the bind checks.
        super.addTo(controllerHelper);
        addWithDebugValidation(controllerHelper);
    }

    public final HomeProfileModel_ homeLogger(HomeLogger homeLogger) {
        // A call made after the model was added is stopped by the mutation check before the logger
        // is replaced.
        onMutation();
        super.setHomeLogger(homeLogger);
        return this;
    }

    public final HomeProfileModel_ item(HomeWidgetContents.HomeProfile item) {
        onMutation();
        super.setItem(item);
        return this;
    }

    public final HomeProfileModel_ widgetLogData(HomeWidgetLog widgetLogData) {
        onMutation();
        super.setWidgetLogData(widgetLogData);
        return this;
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, HomeProfileModel.HomeProfileHolder object, int position) {
        // This fails with the given message when the hash no longer equals the value saved when
        // the model was added.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void handlePostBind(HomeProfileModel.HomeProfileHolder object, int position) {
        // A field changed during the bind call itself shows up here as a hash mismatch.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final HomeProfileModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final HomeProfileModel_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeProfileModel_)) return false;
        if (!super.equals(o)) return false;

        HomeProfileModel_ that = (HomeProfileModel_) o;

        // Only the logger's presence matters. The profile item and log data must match by their
        // own equals for the models to be equal.
        if ((getHomeLogger() == null) != (that.getHomeLogger() == null)) return false;
        if (getItem() != null ? !getItem().equals(that.getItem()) : that.getItem() != null) return false;
        if (getWidgetLogData() != null ? !getWidgetLogData().equals(that.getWidgetLogData()) : that.getWidgetLogData() != null) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getHomeLogger() != null ? 1 : 0);
        // A null item adds 0 after multiplying by 31, so a model with no item and one whose item
        // hashes to 0 get the same hash here.
        result = 31 * result + (getItem() != null ? getItem().hashCode() : 0);
        result = 31 * result + (getWidgetLogData() != null ? getWidgetLogData().hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "HomeProfileModel_{" +
                "homeLogger=" + getHomeLogger() +
                ", item=" + getItem() +
                ", widgetLogData=" + getWidgetLogData() +
                "}" + super.toString();
    }
}
