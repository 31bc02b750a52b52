/*
 * Concrete card-creation binding. It gathers views by id with mapBindings, passes four of them to
 * the parent, clears the root's tag and marks itself dirty. Nothing is bound, so executeBindings
 * just resets mDirtyFlags to 0, after which hasPendingBindings returns false.
 */
package com.tortario.reviewnote.databinding;

import android.view.View;

public class ActivityReviewNoteCreateCardBindingImpl extends ActivityReviewNoteCreateCardBinding  {

    @androidx.annotation.Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(2131364245, 1);
        sViewsWithIds.put(2131363817, 2);
        sViewsWithIds.put(2131362180, 3);
        sViewsWithIds.put(2131362181, 4);
        // The platform id android.R.id.progress fills slot 5, which becomes the progressBar.
        sViewsWithIds.put(android.R.id.progress, 5);
    }

    public ActivityReviewNoteCreateCardBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // A size of 6 covers slot 0 for the root plus slots 1 to 5 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ActivityReviewNoteCreateCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are taken out of index order to match the parent's parameter list: slot 4
        // is the button, 5 the progress bar, 2 the recycler view and 1 the toolbar; swapping two
        // of them would fail at the cast with a ClassCastException.
        super(bindingComponent, root
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(2131362510, this);
        // invalidateAll replaces the all-ones initial value of mDirtyFlags with 1 and requests a
        // rebind.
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
