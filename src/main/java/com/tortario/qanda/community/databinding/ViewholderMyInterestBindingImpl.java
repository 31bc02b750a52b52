/*
 * Concrete binding for the my-interest item: the public constructor maps the inflated tree into a
 * four-slot array through sViewsWithIds, and the private one hands two slots to the superclass and
 * tags the root. One dirty flag, guarded by the instance lock, tracks pending work:
 * invalidateAll() sets it, executeBindings() clears it, and hasPendingBindings() reads it.
 */
package com.tortario.qanda.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tortario.qanda.community.R;

public class ViewholderMyInterestBindingImpl extends ViewholderMyInterestBinding  {

    /**
     * Maps each view ID to its slot in the array that mapBindings fills; slot 0 is kept for the
     * root, which the private constructor reads as a ConstraintLayout.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.right_text, 2);
        sViewsWithIds.put(R.id.interest_recycler, 3);
    }

    // Non-zero while bindings are pending
    public long mDirtyFlags = -1L;

    public ViewholderMyInterestBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 sizes the array for slot 0 plus the three mapped IDs.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ViewholderMyInterestBindingImpl(DataBindingComponent bindingComponent, @NonNull View root,
            Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[2]
            , (RecyclerView) bindings[3]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // A fresh binding is marked dirty, so hasPendingBindings() reports pending work until
        // executeBindings() clears it.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces the field's initial -1L with bit 0 alone; requestRebind() then asks the
                // ViewDataBinding base to schedule executeBindings().
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag counts as pending. This read holds the same lock that
            // invalidateAll() and executeBindings() write under.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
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
            mDirtyFlags = 0;
        }
    }
}
