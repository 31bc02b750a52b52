package com.tortario.premium.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import c5.j;

import com.google.android.material.card.MaterialCardView;
import com.tortario.qanda.baseapp.ui.player.doubleTap.DoubleTapPlayerView;
import com.tortario.qanda.baseapp.ui.player.doubleTap.PlayerDoubleTapOverlayView;

/**
 * Slots in bindings: 0 is the root, 1 to 9 come from sViewsWithIds, and 8 has no field.
 */
public class ActvPremiumContentPlayerBindingImpl extends ActvPremiumContentPlayerBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id maps to its slot; together with the root they fill the 10 slots passed to j.o.
        sViewsWithIds.put(2131365040, 1);
        sViewsWithIds.put(2131365041, 2);
        sViewsWithIds.put(2131362400, 3);
        sViewsWithIds.put(2131365038, 4);
        sViewsWithIds.put(2131362401, 5);
        sViewsWithIds.put(2131363168, 6);
        sViewsWithIds.put(2131364822, 7);
        sViewsWithIds.put(2131363127, 8);
        sViewsWithIds.put(2131362416, 9);
    }
    public long mDirtyFlags = -1L;

    public ActvPremiumContentPlayerBindingImpl(c5.f_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, j.o(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private ActvPremiumContentPlayerBindingImpl(c5.f_2 bindingComponent, View root, Object[] bindings) {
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
        // Slot 8 holds an image view that the base binding keeps no field for.
        ImageView unboundImage = (ImageView) bindings[8];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view under a tag, so it can be looked up from the view.
        root.setTag(2131362512, this);
        m();
    }

    @Override
    public final void m() {
        synchronized(this) {
                // Bit 0 is the only flag, since there are no includes or observed fields.
                mDirtyFlags = 1L;
        }
        s();
    }

    @Override
    public final boolean k() {
        synchronized(this) {
            // True while a rebind is pending; there is no included binding to ask.
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean v(int variableId, Object variable)  {
        // Every variable id is reported as handled, and nothing is stored.
        return true;
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        // With no observed fields, no change is ever reported.
        return false;
    }

    @Override
    public final void e() {
        synchronized(this) {
            // There are no bound expressions, so binding only clears the flags.
            mDirtyFlags = 0L;
        }
    }
}
