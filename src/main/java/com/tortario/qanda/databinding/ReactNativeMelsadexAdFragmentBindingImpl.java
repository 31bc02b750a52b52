/*
 * Concrete binding for the ad-fragment layout. The public constructor maps the view tree into a
 * nine-slot array, hands the slots to the base class, tags the root and marks the binding dirty. A
 * single dirty flag guarded by the instance lock tracks pending work, and executeBindings only
 * clears it.
 */
package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.tortario.qanda.R;

public class ReactNativeMelsadexAdFragmentBindingImpl extends ReactNativeMelsadexAdFragmentBinding {

    /**
     * Each listed view id maps to a distinct index from 1 to 9; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.spacerView, 1);
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.contentLayout, 3);
        sViewsWithIds.put(R.id.dividerView, 4);
        sViewsWithIds.put(R.id.loadingProgress, 5);
        sViewsWithIds.put(R.id.buttonLayout, 6);
        sViewsWithIds.put(R.id.subtitleText, 7);
        sViewsWithIds.put(R.id.footerLayout, 8);
    }

    /**
     * Starts with every bit set, so pending bindings are reported even before the constructor's
     * invalidateAll narrows the value to 1.
     */
    public long mDirtyFlags = -1L;

    public ReactNativeMelsadexAdFragmentBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // mapBindings walks the tree once and fills nine slots. Each id in sViewsWithIds lands at
        // its mapped index, and slot 0 is cast to the root ConstraintLayout.
        this(component, root, mapBindings(component, root, 9, null, sViewsWithIds));
    }

    private ReactNativeMelsadexAdFragmentBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, (View) bindings[1], (TextView) bindings[2], (FrameLayout) bindings[3],
                (ConstraintLayout) bindings[0], (View) bindings[4], (ProgressBar) bindings[5],
                (FrameLayout) bindings[6], (TextView) bindings[7], (FrameLayout) bindings[8]);
        // Clears the tag that mapBindings read from the root layout, after that view has already
        // been captured.
        rootLayout.setTag(null);
        // Links the root view to this binding so later lookups starting from that view can find
        // it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        // Rebinding is requested after the lock is released, so scheduling does not run while the
        // lock is held.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returning false rejects every variable id, since this binding declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole binding step; no view is updated.
            mDirtyFlags = 0L;
        }
    }
}
