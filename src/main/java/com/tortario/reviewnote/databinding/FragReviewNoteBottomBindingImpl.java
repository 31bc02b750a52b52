/*
 * Concrete bottom-fragment binding. mapBindings fills ten slots, six of them are cast and passed
 * to the parent in its parameter order, then the root's tag is cleared and invalidateAll marks the
 * binding dirty. With no variables, executeBindings only resets mDirtyFlags to 0, which is the
 * value hasPendingBindings checks.
 */
package com.tortario.reviewnote.databinding;

import android.view.View;

public class FragReviewNoteBottomBindingImpl extends FragReviewNoteBottomBinding  {

    @androidx.annotation.Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(2131364823, 1);
        sViewsWithIds.put(2131362292, 2);
        sViewsWithIds.put(2131363534, 3);
        sViewsWithIds.put(2131364857, 4);
        sViewsWithIds.put(2131364858, 5);
        sViewsWithIds.put(2131363918, 6);
        sViewsWithIds.put(2131365014, 7);
        sViewsWithIds.put(2131363919, 8);
        sViewsWithIds.put(2131362111, 9);
    }

    public FragReviewNoteBottomBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Ten slots: the root at 0 plus the nine entries of sViewsWithIds at 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private FragReviewNoteBottomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are matched to parameters by position, not by number: slot 9, the last entry, is
        // the create-folder button and is passed first, and slots 6 and 8 are the two chip groups,
        // so their order decides which group becomes folderTypeGroup and which becomes sortGroup.
        super(bindingComponent, root
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.google.android.material.chip.ChipGroup) bindings[6]
            , (com.google.android.material.chip.ChipGroup) bindings[8]
            , (android.view.View) bindings[7]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(2131362510, this);
        // Field initializers run after the super call, so mDirtyFlags is all ones here until this
        // call sets it to 1.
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
