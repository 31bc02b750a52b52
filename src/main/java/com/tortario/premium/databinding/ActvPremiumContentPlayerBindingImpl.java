/*
 * This concrete binding for the player layout uses a static id map that assigns nine views to
 * slots 1 through 9. mapBindings fills a ten-slot array with the root in slot 0, and the
 * constructor passes nine of these views to the base class. The close image in slot 8 is read into
 * a local and is not kept. The layout has no variables or observed fields, so its binding work
 * reduces to one dirty bit: invalidateAll() sets it and requests a rebind, and executeBindings()
 * clears it.
 */
package com.tortario.premium.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.card.MaterialCardView;
import com.tortario.premium.R;
import com.tortario.qanda.baseapp.ui.player.doubleTap.DoubleTapPlayerView;
import com.tortario.qanda.baseapp.ui.player.doubleTap.PlayerDoubleTapOverlayView;

public class ActvPremiumContentPlayerBindingImpl extends ActvPremiumContentPlayerBinding  {

    /**
     * Filled once in the static block; the keys are view ids and the values are slot indexes.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id maps to its slot; together with the root they fill the 10 slots passed to mapBindings.
        sViewsWithIds.put(R.id.playerView, 1);
        sViewsWithIds.put(R.id.doubleTapOverlay, 2);
        sViewsWithIds.put(R.id.playerFrame, 3);
        sViewsWithIds.put(R.id.cardView, 4);
        sViewsWithIds.put(R.id.bottomSheetLayout, 5);
        sViewsWithIds.put(R.id.thumbnailImage, 6);
        sViewsWithIds.put(R.id.titleText, 7);
        sViewsWithIds.put(R.id.closeImage, 8);
        sViewsWithIds.put(R.id.containerPaywallBanner, 9);
    }
    /**
     * Starts at -1, but the constructor's invalidateAll() replaces it with 1 before any binding
     * pass runs.
     */
    public long mDirtyFlags = -1L;

    public ActvPremiumContentPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The includes table is null because this layout embeds no other binding layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private ActvPremiumContentPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (CoordinatorLayout) bindings[0]
            , (FrameLayout) bindings[3]
            , (LinearLayout) bindings[5]
            , (CoordinatorLayout) bindings[9]
            , (ImageView) bindings[6]
            , (TextView) bindings[7]
            , (MaterialCardView) bindings[4]
            , (DoubleTapPlayerView) bindings[1]
            , (PlayerDoubleTapOverlayView) bindings[2]
            );
        ImageView unboundImage = (ImageView) bindings[8];
        // Clears the tag that mapBindings read from the root view before setRootTag stores this
        // binding there.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Value 1 is the only flag this binding uses.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until executeBindings() zeroes the flag.
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, since the layout has no expressions to
            // evaluate.
            mDirtyFlags = 0L;
        }
    }
}
