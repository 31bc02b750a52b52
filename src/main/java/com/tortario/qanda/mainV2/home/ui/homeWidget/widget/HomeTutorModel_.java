/*
 * Epoxy model that carries a HomeWidgetContents.HomeTutor item with a local store, logger,
 * fragment manager, lifecycle, view model and widget log. Each of these is set by a chainable
 * setter that calls onMutation before the parent setter. addTo enables the add-time state check,
 * which the pre-bind and post-bind hooks repeat using hashCode. Only the item and the widget log
 * take part by value in equals and hashCode; the other five fields count only by whether they are
 * set.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.tortario.qanda.data.common.source.local.LocalStore;
import com.tortario.qanda.domain.home.model.HomeWidgetContents;
import com.tortario.qanda.mainV2.home.logger.HomeLogger;
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog;
import com.tortario.qanda.mainV2.home.ui.MainHomeFragmentViewModel;

public class HomeTutorModel_ extends HomeTutorModel implements GeneratedModel<HomeTutorModel.HomeTutorHolder>, HomeTutorModelBuilder {

    @Override
    protected final HomeTutorModel.HomeTutorHolder createNewHolder(ViewParent parent) {
        // A nested holder type of HomeTutorModel, created anew on each call; the parent is not
        // used.
        return new HomeTutorModel.HomeTutorHolder();
    }

    @Override
    protected final int getDefaultLayout() {
        return 2131558902;
    }

    @Override
    public final void addTo(EpoxyController controllerHelper) {
        super.addTo(controllerHelper);
        // Comes after super.addTo so later checks compare with the state the model had when it was
        // added.
        addWithDebugValidation(controllerHelper);
    }

    public final HomeTutorModel_ item(HomeWidgetContents.HomeTutor item) {
        // onMutation runs first so that a change made after the model joined a controller is
        // reported instead of kept.
        onMutation();
        super.setItem(item);
        return this;
    }

    public final HomeTutorModel_ localStore(LocalStore localStore) {
        onMutation();
        // The local store is compared only by null-ness, so replacing one store with another does
        // not count as a change.
        super.setLocalStore(localStore);
        return this;
    }

    public final HomeTutorModel_ homeLogger(HomeLogger homeLogger) {
        onMutation();
        super.setHomeLogger(homeLogger);
        return this;
    }

    public final HomeTutorModel_ fragmentManager(FragmentManager fragmentManager) {
        onMutation();
        super.setFragmentManager(fragmentManager);
        return this;
    }

    public final HomeTutorModel_ lifecycle(Lifecycle lifecycle) {
        onMutation();
        super.setLifecycle(lifecycle);
        return this;
    }

    public final HomeTutorModel_ viewModel(MainHomeFragmentViewModel viewModel) {
        onMutation();
        super.setViewModel(viewModel);
        // The view model also counts only by null-ness, so a new instance on an otherwise equal
        // model causes no rebind.
        return this;
    }

    public final HomeTutorModel_ widgetLogData(HomeWidgetLog widgetLogData) {
        onMutation();
        super.setWidgetLogData(widgetLogData);
        return this;
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, HomeTutorModel.HomeTutorHolder object, int position) {
        // Throws with this message if a setter ran between addTo and binding.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void handlePostBind(HomeTutorModel.HomeTutorHolder object, int position) {
        // Catches setters called during bind.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final HomeTutorModel_ id(long id) {
        // Overridden so that chaining returns HomeTutorModel_.
        super.id(id);
        return this;
    }

    @Override
    public final HomeTutorModel_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeTutorModel_)) return false;
        if (!super.equals(o)) return false;

        HomeTutorModel_ that = (HomeTutorModel_) o;

        // A HomeTutor that differs by equals makes the models unequal, so the diff rebinds the
        // holder.
        if (getItem() != null ? !getItem().equals(that.getItem()) : that.getItem() != null) return false;
        if ((getLocalStore() == null) != (that.getLocalStore() == null)) return false;
        if ((getHomeLogger() == null) != (that.getHomeLogger() == null)) return false;
        if ((getFragmentManager() == null) != (that.getFragmentManager() == null)) return false;
        if ((getLifecycle() == null) != (that.getLifecycle() == null)) return false;
        if ((getViewModel() == null) != (that.getViewModel() == null)) return false;
        if (getWidgetLogData() != null ? !getWidgetLogData().equals(that.getWidgetLogData()) : that.getWidgetLogData() != null) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getItem() != null ? getItem().hashCode() : 0);
        // With base hash h and a null item, the first step gives 31 * h, and a set local store
        // then gives 961 * h + 1 for any store instance.
        result = 31 * result + (getLocalStore() != null ? 1 : 0);
        result = 31 * result + (getHomeLogger() != null ? 1 : 0);
        result = 31 * result + (getFragmentManager() != null ? 1 : 0);
        result = 31 * result + (getLifecycle() != null ? 1 : 0);
        result = 31 * result + (getViewModel() != null ? 1 : 0);
        result = 31 * result + (getWidgetLogData() != null ? getWidgetLogData().hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        // The base model's text is appended after the closing brace.
        return "HomeTutorModel_{" +
                "item=" + getItem() +
                ", localStore=" + getLocalStore() +
                ", homeLogger=" + getHomeLogger() +
                ", fragmentManager=" + getFragmentManager() +
                ", lifecycle=" + getLifecycle() +
                ", viewModel=" + getViewModel() +
                ", widgetLogData=" + getWidgetLogData() +
                "}" + super.toString();
    }
}
