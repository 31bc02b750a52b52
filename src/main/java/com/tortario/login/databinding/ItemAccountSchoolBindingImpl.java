/*
 * Concrete binding for the school item row. The public constructor asks mapBindings for a two-slot
 * array: slot 0 holds the root layout and slot 1 holds the view that sViewsWithIds maps to 1. It
 * then tags the root and marks the binding dirty. There are no variables, so setVariable() accepts
 * any id and executeBindings() only clears the dirty flags.
 */
package com.tortario.login.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.tortario.login.R;

public class ItemAccountSchoolBindingImpl extends ItemAccountSchoolBinding {
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.titleText, 1);
    }

    /**
     * Starts at -1, with every bit set, so hasPendingBindings() returns true until executeBindings() clears the flags.
     */
    public long mDirtyFlags = -1L;


    public ItemAccountSchoolBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private ItemAccountSchoolBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (LinearLayout) bindings[0], (TextView) bindings[1]);

        // Clears the tag on the root layout before setRootTag() puts the binding tag on it.
        this.rootLayout.setTag(null);
        // Tags the root view with this binding
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // A nonzero value keeps the binding counted as changed until executeBindings() runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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

    /**
     * Returns true for every id, so no variable id is reported as unknown.
     */
    @Override
    public final boolean setVariable(int localFieldId, Object variable) {
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // Only resets the flags; no view values are written.
            mDirtyFlags = 0;
        }
    }
}
