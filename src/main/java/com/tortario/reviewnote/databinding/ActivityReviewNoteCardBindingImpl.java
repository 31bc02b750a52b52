/*
 * Concrete card-screen binding. The public constructor collects the layout's views with
 * mapBindings; the private one hands the toolbar to the parent, clears the root's tag and calls
 * invalidateAll. No variables are bound, so executeBindings only clears mDirtyFlags, and
 * hasPendingBindings reports whether that has happened yet.
 */
package com.tortario.reviewnote.databinding;

import android.view.View;

public class ActivityReviewNoteCardBindingImpl extends ActivityReviewNoteCardBinding  {

    @androidx.annotation.Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(2131364245, 1);
        sViewsWithIds.put(2131363485, 2);
    }

    public ActivityReviewNoteCardBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The array size of 3 is one more than the highest index in sViewsWithIds, which leaves
        // slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private ActivityReviewNoteCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // A keyed tag is separate from the plain tag cleared on the line above, so setting it does
        // not undo that clear.
        root.setTag(2131362510, this);
        // Field initializers run right after the super call, so mDirtyFlags is all ones here, and
        // invalidateAll lowers it to 1 before it requests a rebind.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
            return true;
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        return false;
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
