/*
 * Epoxy model for the home poke widget. It carries a logger, a title, a list of poke items, a
 * button, two callbacks and two strings, each set through a chained setter that checks for
 * mutation first. Several builder names differ from the stored properties: onButtonClick stores
 * the poke callback, onItemClick the view callback, widgetId the poke text and widgetName the poke
 * sub text. Equality and hashing drive Epoxy's diffing and the bind-time checks that the model was
 * not changed after being added.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

import android.view.View;
import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.tortario.qanda.domain.home.model.HomeWidgetContents;
import com.tortario.qanda.mainV2.home.logger.HomeLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

public class HomePokeModel_ extends HomePokeModel implements GeneratedModel<HomePokeHolder>, HomePokeModelBuilder {

    @Override
    protected final int getDefaultLayout() {
        // Epoxy inflates this layout resource unless another layout is set on the model.
        return 2131558888;
    }

    @Override
    public final void addTo(EpoxyController controllerHelper) {
        super.addTo(controllerHelper);
        // The model is registered first, then its hash is recorded for handlePreBind and
        // handlePostBind.
        addWithDebugValidation(controllerHelper);
    }

    public final HomePokeModel_ homeLogger(HomeLogger homeLogger) {
        onMutation();
        super.setHomeLogger(homeLogger);
        return this;
    }

    public final HomePokeModel_ title(String title) {
        onMutation();
        super.setTitle(title);
        return this;
    }

    /**
     * The list is stored as given. Equality later uses List.equals, so items are compared element
     * by element, in order.
     */
    public final HomePokeModel_ items(List<HomeWidgetContents.HomePokeItem> items) {
        onMutation();
        super.setItems(items);
        return this;
    }

    public final HomePokeModel_ button(HomeWidgetContents.HomeButton button) {
        onMutation();
        super.setButton(button);
        return this;
    }

    /**
     * The callback takes an Integer and a Function0 and returns Unit. It is kept as the poke
     * callback and compared only by presence.
     */
    public final HomePokeModel_ onButtonClick(Function2<Integer, Function0<Unit>, Unit> onButtonClick) {
        onMutation();
        super.setOnPokeCallback(onButtonClick);
        return this;
    }

    /**
     * This is stored as the view callback, a function of a View. Like the poke callback, only its
     * presence counts in equals and hashCode.
     */
    public final HomePokeModel_ onItemClick(Function1<View, Unit> onItemClick) {
        onMutation();
        super.setOnViewCallback(onItemClick);
        return this;
    }

    /**
     * The value is written with setPokeText and read back through getPokeText, which is what
     * equals, hashCode and toString use.
     */
    public final HomePokeModel_ widgetId(String widgetId) {
        onMutation();
        super.setPokeText(widgetId);
        return this;
    }

    /**
     * The value is written with setPokeSubText, so the model compares and hashes it as the poke
     * sub text.
     */
    public final HomePokeModel_ widgetName(String widgetName) {
        onMutation();
        super.setPokeSubText(widgetName);
        return this;
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, HomePokeHolder object, int position) {
        // This throws if any hashed field, such as title or items, changed after addTo.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void handlePostBind(HomePokeHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final HomePokeModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final HomePokeModel_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomePokeModel_)) return false;
        if (!super.equals(o)) return false;

        HomePokeModel_ that = (HomePokeModel_) o;

        if ((getHomeLogger() == null) != (that.getHomeLogger() == null)) return false;
        if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) return false;
        // A new list whose items are equal, in the same order, still counts as unchanged and
        // causes no rebind.
        if (getItems() != null ? !getItems().equals(that.getItems()) : that.getItems() != null) return false;
        if (getButton() != null ? !getButton().equals(that.getButton()) : that.getButton() != null) return false;
        // Both callbacks count only by presence. Replacing one non-null lambda with another leaves
        // the model equal.
        if ((getOnPokeCallback() == null) != (that.getOnPokeCallback() == null)) return false;
        if ((getOnViewCallback() == null) != (that.getOnViewCallback() == null)) return false;
        if (getPokeText() != null ? !getPokeText().equals(that.getPokeText()) : that.getPokeText() != null) return false;
        if (getPokeSubText() != null ? !getPokeSubText().equals(that.getPokeSubText()) : that.getPokeSubText() != null) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getHomeLogger() != null ? 1 : 0);
        result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
        result = 31 * result + (getItems() != null ? getItems().hashCode() : 0);
        result = 31 * result + (getButton() != null ? getButton().hashCode() : 0);
        // With both callbacks set, this step and the next each add 1 after multiplying by 31. With
        // both null they add 0. Their contents never affect the hash.
        result = 31 * result + (getOnPokeCallback() != null ? 1 : 0);
        result = 31 * result + (getOnViewCallback() != null ? 1 : 0);
        result = 31 * result + (getPokeText() != null ? getPokeText().hashCode() : 0);
        result = 31 * result + (getPokeSubText() != null ? getPokeSubText().hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        // The labels follow the builder names, so widgetId shows the poke text and widgetName
        // shows the poke sub text.
        return "HomePokeModel_{" +
                "homeLogger=" + getHomeLogger() +
                ", title=" + getTitle() +
                ", items=" + getItems() +
                ", button=" + getButton() +
                ", onButtonClick=" + getOnPokeCallback() +
                ", onItemClick=" + getOnViewCallback() +
                ", widgetId=" + getPokeText() +
                ", widgetName=" + getPokeSubText() +
                "}" + super.toString();
    }
}
