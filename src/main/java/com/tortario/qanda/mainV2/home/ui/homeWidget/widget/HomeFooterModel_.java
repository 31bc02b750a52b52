/*
 * Epoxy model for the home footer row. It makes a new HomeFooterHolder for each created view,
 * inflates a fixed layout and carries a single click handler, set through the chained onClick
 * call. The handler must be set before the model is added to a controller. After that, the model's
 * hash is recorded and checked again before and after each bind.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class HomeFooterModel_ extends HomeFooterModel implements GeneratedModel<HomeFooterHolder>, HomeFooterModelBuilder {

    @Override
    protected final HomeFooterHolder createNewHolder(ViewParent parent) {
        return new HomeFooterHolder();
    }

    @Override
    protected final int getDefaultLayout() {
        return 2131559028;
    }

    @Override
    public final void addTo(EpoxyController controllerHelper) {
        // super.addTo registers the model with the controller. addWithDebugValidation then records
        // its hash so that handlePreBind and handlePostBind can detect later changes.
        super.addTo(controllerHelper);
        addWithDebugValidation(controllerHelper);
    }

    public final HomeFooterModel_ onClick(Function0<Unit> onClick) {
        // onMutation runs before the write so that Epoxy can reject a change made after the model
        // was added to a controller.
        onMutation();
        super.setClickHandler(onClick);
        return this;
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, HomeFooterHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void handlePostBind(HomeFooterHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final HomeFooterModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final HomeFooterModel_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeFooterModel_)) return false;
        if (!super.equals(o)) return false;

        HomeFooterModel_ that = (HomeFooterModel_) o;

        // The handler counts only by presence. Two models with different non-null handlers compare
        // equal, so swapping the lambda alone does not make Epoxy rebind.
        if ((getClickHandler() == null) != (that.getClickHandler() == null)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        // This mirrors equals. With a super hash h, the result is 31*h+1 when a handler is set and
        // 31*h when it is null.
        result = 31 * result + (getClickHandler() != null ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "HomeFooterModel_{" +
                "onClick=" + getClickHandler() +
                "}" + super.toString();
    }
}
