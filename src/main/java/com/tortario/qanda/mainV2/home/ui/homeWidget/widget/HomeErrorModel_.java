/*
 * Epoxy model for the home error widget; it holds only a retry click listener, set through
 * retryClick. The listener counts in equals and hashCode only as present or absent, so swapping
 * one listener for another does not change equality. The model's state is recorded when it is
 * added to a controller and checked before and after each bind.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

import android.view.View;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

public class HomeErrorModel_ extends HomeErrorModel implements GeneratedModel<HomeErrorHolder>, HomeErrorModelBuilder {

    /**
     * Each call returns a new holder; the parent view is ignored.
     */
    @Override
    protected final HomeErrorHolder createNewHolder(ViewParent parent) {
        return new HomeErrorHolder();
    }

    @Override
    protected final int getDefaultLayout() {
        return 2131558969;
    }

    @Override
    public final void addTo(EpoxyController controllerHelper) {
        super.addTo(controllerHelper);
        addWithDebugValidation(controllerHelper);
    }

    /**
     * onMutation runs before the listener is stored so a late change is caught; returns this for
     * chaining.
     */
    public final HomeErrorModel_ retryClick(View.OnClickListener retryClick) {
        onMutation();
        super.setClickListener(retryClick);
        return this;
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, HomeErrorHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void handlePostBind(HomeErrorHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final HomeErrorModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final HomeErrorModel_ id(@androidx.annotation.Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeErrorModel_)) return false;
        if (!super.equals(o)) return false;

        HomeErrorModel_ that = (HomeErrorModel_) o;

        // Null-only comparison: a new listener instance on its own never makes the models unequal.
        if ((getClickListener() == null) != (that.getClickListener() == null)) return false;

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
        // Adds 1 for a set listener and 0 otherwise, matching equals.
        result = 31 * result + (getClickListener() != null ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "HomeErrorModel_{" +
                "retryClick=" + getClickListener() +
                "}" + super.toString();
    }

    /**
     * Delegates to the parent's unbind with nothing added.
     */
    @Override
    public final void unbind(HomeErrorHolder holder) {
        super.unbind(holder);
    }
}
