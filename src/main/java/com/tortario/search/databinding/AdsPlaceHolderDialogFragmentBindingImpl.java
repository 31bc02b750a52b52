/*
 * Concrete binding for the ads placeholder dialog layout: it maps five slots, the root
 * ConstraintLayout plus four views, hands the frame layout and title view to the parent class, and
 * marks itself dirty. There are no variables or observed fields, so rebinding only clears
 * dirtyFlags.
 */
package com.tortario.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;

import com.tortario.search.R;

import com.airbnb.lottie.LottieAnimationView;

public class AdsPlaceHolderDialogFragmentBindingImpl extends AdsPlaceHolderDialogFragmentBinding {

    /**
     * Slots 1 to 4 come from these ids; slot 0 is the root, so mapBindings is asked for 5.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * -1 holds only until invalidateAll() in the constructor sets 1.
     */
    public long dirtyFlags = -1;

    static {
        viewIds.put(R.id.titleText, 1);
        viewIds.put(R.id.frameLayout, 2);
        viewIds.put(R.id.lottieView, 3);
        viewIds.put(R.id.titleView, 4);
    }

    public AdsPlaceHolderDialogFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIds));
    }

    // bindings holds the views mapped once for this layout
    private AdsPlaceHolderDialogFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the frame layout and slot 4 the title view, matching the ids put into viewIds.
        super(bindingComponent, root, (FrameLayout) bindings[2], (TextView) bindings[4]);
        LottieAnimationView Lottieview = (LottieAnimationView) bindings[3];
        TextView TextviewtitleView = (TextView) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root under data binding's own tag key.
        setRootTag(root);
        invalidateAll();
    }


    @Override
    protected final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 1 is the only flag. executeBindings() just clears it, since this layout binds no expressions.
            dirtyFlags = 1;
        }
        requestRebind();
    }

        @Override
  public final boolean setVariable(int variableId, Object variable) {
        // Returns true for every variable id and value, and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change is reported.
        return false;
    }
    }
