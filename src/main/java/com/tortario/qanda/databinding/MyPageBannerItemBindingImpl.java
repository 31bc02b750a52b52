/*
 * A concrete banner item binding with no expressions. mapBindings gathers the root into slot 0 and
 * one id-mapped ImageView into slot 1. The constructor tags the root with this binding and
 * schedules a first rebind. executeBindings only resets the dirty flags, so hasPendingBindings
 * reports true from construction until that reset runs.
 */
package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public class MyPageBannerItemBindingImpl extends MyPageBannerItemBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The view with this id goes into slot 1, and the array size of 2 given to mapBindings
        // covers slots 0 and 1.
        sViewsWithIds.put(2131362927, 1);
    }

    public MyPageBannerItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private MyPageBannerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ConstraintLayout) bindings[0]
            );
        ImageView imageView = (ImageView) bindings[1];
        // The root's layout tag is cleared before setRootTag stores this binding on the same view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This marks the binding dirty, so the first scheduled rebind runs executeBindings once.
        invalidateAll();
    }

    /**
     * Sets flag 0x1 and calls requestRebind().
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still pending; unlike bindings with includes, there is
            // no nested binding to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (0 was passed to the base constructor), so every
        // change report returns false.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so executing only clears the flags, which turns
            // hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
