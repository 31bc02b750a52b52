package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import c5.j;

import com.tortario.qanda.baseapp.ui.CircleImageView;

/**
 * Pure view holder over a CardView root. No variable or field ever changes the views.
 */
public class ItemConceptInfoPopularBindingImpl extends ItemConceptInfoPopularBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(2131363106, 1);
        sViewsWithIds.put(2131362808, 2);
        sViewsWithIds.put(2131364663, 3);
        sViewsWithIds.put(2131364656, 4);
        sViewsWithIds.put(2131364638, 5);
        sViewsWithIds.put(2131362504, 6);
        sViewsWithIds.put(2131363098, 7);
        sViewsWithIds.put(2131365061, 8);
        sViewsWithIds.put(2131364679, 9);
        sViewsWithIds.put(2131364662, 10);
    }

    public ItemConceptInfoPopularBindingImpl(c5.f_2 bindingComponent, @NonNull View root) {
        // 11 slots: the root at 0 plus the ten ids mapped to 1 to 10. Slots 6 and 8 are mapped but
        // passed to no field.
        this(bindingComponent, root, j.o(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private ItemConceptInfoPopularBindingImpl(c5.f_2 bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order. A type that differs from the layout throws
        // ClassCastException.
        super(bindingComponent, root
            , (FrameLayout) bindings[2]
            , (ImageView) bindings[7]
            , (CircleImageView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[10]
            , (TextView) bindings[3]
            , (TextView) bindings[9]
            );
        ((CardView) bindings[0]).setTag(null);
        // associate this binding with its root view
        root.setTag(2131362512, this);
        m();
    }

    @Override
    public final void m() {
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        s();
    }

    @Override
    public final boolean k() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean v(int variableId, Object variable)  {
        return true;
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void e() {
        synchronized(this) {
            mDirtyFlags = 0L;
            return;
        }
    }
}
