/*
 * Concrete memo binding. mapBindings fills four slots; slot 0 goes to the parent as the parent
 * layout itself, slot 3 as the title and slot 1 as the toolbar. Then the parent's tag is cleared
 * and the binding marks itself dirty. executeBindings binds nothing and only resets mDirtyFlags.
 */
package com.tortario.reviewnote.databinding;

import android.view.View;

public class ActivityReviewNoteWriteMemoBindingImpl extends ActivityReviewNoteWriteMemoBinding  {

    @androidx.annotation.Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(2131364245, 1);
        sViewsWithIds.put(com.applovin.sdk.R.id.scrollView, 2);
        sViewsWithIds.put(2131362612, 3);
    }

    public ActivityReviewNoteWriteMemoBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Four slots: the root at 0 plus the three entries of sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private ActivityReviewNoteWriteMemoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // The super constructor assigns parent, so it is already set here; it is the same object
        // as slot 0, the root whose tag is cleared.
        this.parent.setTag(null);
        root.setTag(2131362510, this);
        // Lowers mDirtyFlags from its all-ones initial value to 1 and requests a rebind.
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
