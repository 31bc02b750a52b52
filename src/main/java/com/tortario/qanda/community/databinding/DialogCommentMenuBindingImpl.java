/*
 * Shows or hides menu buttons from one Boolean. setIsMine, reached directly or through setVariable
 * with id 23, stores the value, sets dirty bit 0x1 and requests a rebind; invalidateAll sets bit
 * 0x2 and requests one the same way. executeBindings takes and clears the bits under the lock. If
 * either bit was set, it unboxes mIsMine and applies the matching visibility to edit, firstButton
 * and thirdButton.
 */
package com.tortario.qanda.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public class DialogCommentMenuBindingImpl extends DialogCommentMenuBinding {

    public static final SparseIntArray viewIndices = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        viewIndices.put(2131362516, 4);
    }

    public DialogCommentMenuBindingImpl(final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Five slots: slot 0 is the ConstraintLayout, slots 1 to 3 hold firstButton, thirdButton
        // and edit, and the table's single key fills slot 4, which becomes secondButton.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIndices));
    }

    private DialogCommentMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (MaterialButton) bindings[3], (MaterialButton) bindings[4],
                (MaterialButton) bindings[1], (MaterialButton) bindings[2]);
        this.edit.setTag(null);
        this.firstButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.thirdButton.setTag(null);
        setRootTag(root);
        // If setIsMine has not run by the first pass, mIsMine is null and unboxes to false, so
        // edit and firstButton end up GONE and thirdButton VISIBLE.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setIsMine call made during this pass ORs
            // its bit into the fresh zero and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int mIsMineEditInvisibleSecondBtnVisibl = 0;
        // The variable is read once, after the flags are taken, so the whole pass works from one
        // value.
        java.lang.Boolean isMine = this.mIsMine;
        int mIsMineEditVisibleFirstBtnGoneSecondBt = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // read isMine, a null value counts as false
                boolean isMine_ = ViewDataBinding.safeUnbox(isMine);


                if((dirtyFlags & 0x3L) != 0) {
                    if(isMine_) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x10L;
                    }
                }


                // read isMine ? View.GONE : View.VISIBLE
                mIsMineEditInvisibleSecondBtnVisibl = (isMine_) ? android.view.View.GONE : android.view.View.VISIBLE;
                // read isMine ? View.VISIBLE : View.GONE
                mIsMineEditVisibleFirstBtnGoneSecondBt = (isMine_) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // edit and firstButton share one value, so they are always shown or hidden together
            // and opposite to thirdButton. For example, isMine true shows both and hides
            // thirdButton.
            this.edit.setVisibility(mIsMineEditVisibleFirstBtnGoneSecondBt);
            this.firstButton.setVisibility(mIsMineEditVisibleFirstBtnGoneSecondBt);
            // secondButton is not changed here and keeps whatever visibility the layout gave it.
            this.thirdButton.setVisibility(mIsMineEditInvisibleSecondBtnVisibl);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other id returns false; a non-Boolean value for id 23 fails the cast with a
        // ClassCastException.
        if (23 == variableId) {
            setIsMine((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setIsMine(java.lang.Boolean IsMine) {
        // The field is written before the bit is set, so a pass triggered by the bit sees the new
        // value.
        this.mIsMine = IsMine;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
