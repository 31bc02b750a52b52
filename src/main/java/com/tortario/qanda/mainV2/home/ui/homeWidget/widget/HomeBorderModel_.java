/*
 * Epoxy model subclass for a border whose only state is a color string, set through the chained
 * borderColor setter. addTo starts debug validation after adding, and the bind hooks check that
 * the color did not change since then. equals and hashCode cover the color plus the parent's
 * state.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

public class HomeBorderModel_ extends HomeBorderModel implements GeneratedModel<HomeBorderModel.HomeBorderHolder>, HomeBorderModelBuilder {
    public final HomeBorderModel_ borderColor(String color) {
        // onMutation() runs before the field write, as in the other models' setters.
        onMutation();
        super.setColor(color);
        return this;
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, HomeBorderModel.HomeBorderHolder object, int position) {
        // A borderColor call after adding changes hashCode, which this check compares with the
        // state captured in addTo.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void handlePostBind(HomeBorderModel.HomeBorderHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Validation starts after super.addTo so the captured state already includes the color.
        addWithDebugValidation(controller);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HomeBorderModel_) || !super.equals(obj)) {
            return false;
        }
        HomeBorderModel_ homeBorderModel_ = (HomeBorderModel_) obj;
        String color = getColor();
        String otherColor = homeBorderModel_.getColor();
        // Null-safe: two null colors are equal, and a null color against a non-null one is not.
        return color == null ? otherColor == null : color.equals(otherColor);
    }

    @Override
    public final int hashCode() {
        // Four zero terms stand for the unused bind, unbind and visibility callbacks. There is no
        // trailing *31 because color is the last field: a null color adds 0 and "a" adds 97.
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        // Worked example: with super.hashCode() of 1, the five multiplications give 31^5 =
        // 28629151, and a color of "a" then yields 28629248.
        result = 31 * result;
        String color = getColor();
        return result + (color != null ? color.hashCode() : 0);
    }

    @Override
    public final HomeBorderModel_ id(long value) {
        super.id(value);
        return this;
    }

    @Override
    public final HomeBorderModel_ id(@androidx.annotation.Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final String toString() {
        // The label uses the setter name borderColor, and the parent's string follows the closing
        // brace.
        return "HomeBorderModel_{borderColor=" + getColor() + "}" + super.toString();
    }

    @Override
    protected final HomeBorderModel.HomeBorderHolder createNewHolder(ViewParent parent) {
        // Builds a fresh holder each time; the parent view is not used.
        return new HomeBorderModel.HomeBorderHolder();
    }

    @Override
    public final void unbind(HomeBorderModel.HomeBorderHolder holder) {
        super.unbind(holder);
    }

    @Override
    protected final int getDefaultLayout() {
        return 2131558874;
    }
}
