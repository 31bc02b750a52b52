/*
 * Concrete data binding for a layout with a toolbar and a fragment container, bound from a root
 * view that is already inflated. The constructor maps the tagged views into an array, hands the
 * toolbar to the base class, clears the root's tag and marks the binding dirty. The layout has no
 * variables or expressions, so executeBindings only resets the dirty flag. hasPendingBindings,
 * invalidateAll and executeBindings read and write that flag under the object's lock.
 */
package com.tortario.qanda.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.MaterialToolbar;

public class ActivityCategoryBindingImpl extends ActivityCategoryBinding {

    /**
     * Maps view ids to slots in the bindings array: slot 0 is the root, 1 the toolbar and 2 the
     * fragment container, so mapBindings is asked for 3 slots.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.tortario.qanda.community.R.id.toolbar, 1);
        sViewsWithIds.put(com.tortario.qanda.community.R.id.navHostFragment, 2);
    }

    public ActivityCategoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private ActivityCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (MaterialToolbar) bindings[1]
            );
        FragmentContainerView container = (FragmentContainerView) bindings[2];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // tags the root view with this binding
        setRootTag(root);
        // Marks the binding dirty so the first scheduled pass runs executeBindings once.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                // With nothing to bind, a pass only resets the flag that hasPendingBindings reads.
                this.mDirtyFlags = 0;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Any nonzero value means a pass is pending; bit 1 is the only one used.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observables are registered, so no field change ever marks the binding dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Returns true for any variable id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
