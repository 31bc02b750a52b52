/*
 * Concrete binding for the account choice screen: it locates its views once by id, exposes them
 * through the base class and has no data to bind. The constructor maps the view tree into a
 * seven-slot array, hands the views to the base fields and marks itself dirty. A rebind then only
 * clears the dirty flag in executeBindings, and hasPendingBindings reports whether that clear is
 * still due.
 */
package com.tortario.login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.tortario.login.R;

public class ActivityAccountChoiceBindingImpl extends ActivityAccountChoiceBinding {

    /**
     * Maps each view id to its slot in the array built by mapBindings. Slot 0 is the root, hence
     * seven slots for six ids.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.textView, 2);
        sViewsWithIds.put(R.id.imageView, 3);
        sViewsWithIds.put(R.id.button_third, 4);
        sViewsWithIds.put(R.id.button_second, 5);
        sViewsWithIds.put(R.id.button_first, 6);
    }

    /**
     * Starts with every bit set, but invalidateAll in the constructor replaces it with 1 before
     * any read.
     */
    public long mDirtyFlags = -1L;

    public ActivityAccountChoiceBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ActivityAccountChoiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (MaterialButton) bindings[6],
                (MaterialButton) bindings[5],
                (MaterialButton) bindings[4],
                (ImageView) bindings[3],
                (MaterialToolbar) bindings[1]);
        final TextView bindingDestination = (TextView) bindings[2];
        ((RelativeLayout) bindings[0]).setTag(null);
        // registers this binding on the root view
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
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

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observables are registered, so there are no field changes to handle.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // With nothing bound, this reset to 0 is the whole pass, and hasPendingBindings then
            // returns false until the next invalidateAll.
            mDirtyFlags = 0L;
        }
    }
}
