/*
 * Epoxy model for the home premium widget. It holds a logger, the premium item, widget log data
 * and a click callback, each set through a chained setter that checks for mutation before storing.
 * It creates its own HomePremiumHolder and layout. The hash is recorded on addTo and compared
 * again before and after each bind, so every setter must run before the model is added.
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

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class HomePremiumModel_ extends HomePremiumModel implements GeneratedModel<HomePremiumModel.HomePremiumHolder>, HomePremiumModelBuilder {

    @Override
    protected final HomePremiumModel.HomePremiumHolder createNewHolder(ViewParent parent) {
        // Each created view receives a new holder instance.
        return new HomePremiumModel.HomePremiumHolder();
    }

    @Override
    protected final int getDefaultLayout() {
        // This is the layout resource Epoxy inflates for this model unless another layout is set.
        return 2131558890;
    }

    @Override
    public final void addTo(EpoxyController controllerHelper) {
        super.addTo(controllerHelper);
        // addWithDebugValidation must follow super.addTo so that the recorded hash belongs to a
        // model already held by the controller.
        addWithDebugValidation(controllerHelper);
    }

    public final HomePremiumModel_ homeLogger(HomeLogger homeLogger) {
        onMutation();
        super.setHomeLogger(homeLogger);
        return this;
    }

    public final HomePremiumModel_ item(HomeWidgetContents.HomePremium item) {
        // The builder is named item, but the value is stored with setHomePremium. Equals, hashCode
        // and toString therefore read it through getHomePremium.
        onMutation();
        super.setHomePremium(item);
        return this;
    }

    public final HomePremiumModel_ widgetLogData(HomeWidgetLog widgetLogData) {
        onMutation();
        super.setWidgetLogData(widgetLogData);
        return this;
    }

    public final HomePremiumModel_ onClick(Function0<Unit> onClick) {
        onMutation();
        // The callback is stored with setOnClickCallback, and only whether it is set takes part in
        // equality and hashing.
        super.setOnClickCallback(onClick);
        return this;
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, HomePremiumModel.HomePremiumHolder object, int position) {
        // This throws with the given message if a setter changed the hash between addTo and this
        // bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void handlePostBind(HomePremiumModel.HomePremiumHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final HomePremiumModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final HomePremiumModel_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomePremiumModel_)) return false;
        if (!super.equals(o)) return false;

        HomePremiumModel_ that = (HomePremiumModel_) o;

        if ((getHomeLogger() == null) != (that.getHomeLogger() == null)) return false;
        // The premium item and the log data are compared by their own equals, while the logger and
        // callback are compared only by presence.
        if (getHomePremium() != null ? !getHomePremium().equals(that.getHomePremium()) : that.getHomePremium() != null) return false;
        if (getWidgetLogData() != null ? !getWidgetLogData().equals(that.getWidgetLogData()) : that.getWidgetLogData() != null) return false;
        if ((getOnClickCallback() == null) != (that.getOnClickCallback() == null)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getHomeLogger() != null ? 1 : 0);
        result = 31 * result + (getHomePremium() != null ? getHomePremium().hashCode() : 0);
        result = 31 * result + (getWidgetLogData() != null ? getWidgetLogData().hashCode() : 0);
        // With a super hash h, a logger and callback set and null item and log data, the steps
        // give 31*h+1, 961*h+31, 29791*h+961 and finally 923521*h+29792. The int arithmetic wraps
        // on overflow.
        result = 31 * result + (getOnClickCallback() != null ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        // The labels use builder names, so item shows the homePremium value and onClick shows the
        // stored callback.
        return "HomePremiumModel_{" +
                "homeLogger=" + getHomeLogger() +
                ", item=" + getHomePremium() +
                ", widgetLogData=" + getWidgetLogData() +
                ", onClick=" + getOnClickCallback() +
                "}" + super.toString();
    }
}
