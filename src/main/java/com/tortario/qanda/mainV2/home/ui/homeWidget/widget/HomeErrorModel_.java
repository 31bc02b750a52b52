package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

import android.support.v4.media.e_2;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.GeneratedModel;

import app.clicks.ActionClickListener;

/**
 * Model for the error row. Its only own field is the retry click listener.
 */
public class HomeErrorModel_ extends HomeErrorModel implements GeneratedModel<HomeErrorHolder>, HomeErrorModelBuilder {

    @Override
    public final EpoxyHolder createNewHolder(ViewParent parent) {
        return new HomeErrorHolder();
    }

    @Override
    public final int getDefaultLayout() {
        return 2131558969;
    }

    @Override
    public final void addTo(EpoxyController controllerHelper) {
        controllerHelper.addInternal(this);
        addWithDebugValidation(controllerHelper);
    }

    public final HomeErrorModel_ retryClick(ActionClickListener retryClick) {
        // onMutation runs before the listener is stored, so Epoxy's mutation check sees the
        // change.
        onMutation();
        this.clickListener = retryClick;
        return this;
    }

    @Override
    public final void r(EpoxyHolder epoxyHolder) {
        HomeErrorHolder holder = (HomeErrorHolder) epoxyHolder;
    }

    @Override
    public final void a(Object dataBindingHolder, int position) {
        HomeErrorHolder holder = (HomeErrorHolder) dataBindingHolder;
        s(position, "The model was changed between being added to the controller and being bound.");
    }

    @Override
    public final void b(int position, Object dataBindingHolder) {
        HomeErrorHolder holder = (HomeErrorHolder) dataBindingHolder;
        s(position, "The model was changed during the bind call.");
    }

    @Override
    public final void id(long id) {
        super.id(id);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeErrorModel_)) return false;
        if (!super.equals(o)) return false;

        HomeErrorModel_ that = (HomeErrorModel_) o;

        // The listener is compared only by null-ness. A different non-null listener leaves the
        // model equal to the previous one, so the diff alone does not bring in the new listener.
        if ((clickListener == null) != (that.clickListener == null)) return false;

        return true;
    }

    /**
     * The listener adds only 1 or 0, matching equals.
     */
    @Override
    public final int hashCode() {
        // Combines the superclass hash with a fixed run of zero terms
        int result = e_2.a(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31) + (clickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "HomeErrorModel_{" +
                "retryClick=" + clickListener +
                "}" + super.toString();
    }

    @Override
    public final void r(Object dataBindingHolder) {
        HomeErrorHolder holder = (HomeErrorHolder) dataBindingHolder;
    }
}
