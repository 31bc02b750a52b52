package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import c5.j;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Pure view holder over a ConstraintLayout root. The views are never written.
 */
public class ItemConceptTypeBookBindingImpl extends ItemConceptTypeBookBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(2131364675, 1);
        sViewsWithIds.put(2131364637, 2);
        sViewsWithIds.put(2131363098, 3);
        sViewsWithIds.put(2131363110, 4);
        sViewsWithIds.put(2131364670, 5);
        sViewsWithIds.put(2131365020, 6);
        sViewsWithIds.put(2131364679, 7);
    }

    public ItemConceptTypeBookBindingImpl(c5.f_2 bindingComponent, @NonNull View root) {
        // 8 slots: the root at 0 plus seven ids. Slot 1 is the title id in this layout.
        this(bindingComponent, root, j.o(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ItemConceptTypeBookBindingImpl(c5.f_2 bindingComponent, View root, Object[] bindings) {
        // Slot 3 comes first because the superclass order, not the slot order, decides the
        // position.
        super(bindingComponent, root
            , (ImageView) bindings[3]
            , (ShapeableImageView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[7]
            , (View) bindings[6]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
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
