/*
 * Subclass of ItemBannerInhouseBinding that reads the two-slot array returned by j.o and passes
 * slot 1 to the base as the ShapeableImageView. It tracks one dirty-flag word, with no variables
 * or observed fields. The constructor stores this binding on the root and calls m, which sets the
 * flag to 1 and calls s; k reports whether the flag is non-zero, and e clears it.
 */
package com.tortario.ads.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import c5.f_2;
import c5.j;

import com.google.android.material.imageview.ShapeableImageView;

public class ItemBannerInhouseBindingImpl extends ItemBannerInhouseBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only one view ID is mapped, to slot 1, and slot 0 is the root ConstraintLayout.
        sViewsWithIds.put(2131362027, 1);
    }

    public ItemBannerInhouseBindingImpl(f_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, j.o(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private ItemBannerInhouseBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ShapeableImageView) bindings[1]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(2131362512, this);
        m();
    }

    @Override
    public final void m() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        s();
    }

    @Override
    public final boolean k() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final boolean v(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        // No case is listed, so q returns false for every field.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public final void e() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
