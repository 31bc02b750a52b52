/*
 * Binds the profile comment shimmer layout, which has no variables. The constructor maps the root
 * FrameLayout and the shimmer layout into a two-slot array and passes the shimmer layout to the
 * superclass. The dirty flags only track whether the first pass has run. executeBindings() clears
 * them and sets no values, and onFieldChange() never reports a change.
 */
package com.tortario.qanda.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.tortario.qanda.community.R;

public class ShimmerProfileCommentBindingImpl extends ShimmerProfileCommentBinding {

    // view id -> index in the bindings array
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * -1L marks all bits until the constructor's invalidateAll() narrows it to 0x1.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout mboundView0;
    static {
        // Only the shimmer layout is found by id; index 0 is the root.
        VIEW_IDS.put(R.id.shimmerLayout, 1);
    }


    public ShimmerProfileCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 slots hold the root at index 0 and the shimmer layout at index 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, VIEW_IDS));
    }
    private ShimmerProfileCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ShimmerFrameLayout) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);

        // tags the root view with this binding
        setRootTag(root);
        // Starts the single binding pass so that hasPendingBindings() becomes false once it has
        // run.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, because there are no variables. hasPendingBindings() stays true until executeBindings()
                // runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Returns true for any variable id without storing it.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all a pass does, since nothing is bound.
            mDirtyFlags = 0L;
        }
    }
}
