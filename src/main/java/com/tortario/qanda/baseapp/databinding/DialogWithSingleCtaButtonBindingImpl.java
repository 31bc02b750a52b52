/*
 * Turns the 6-slot array that mapBindings fills from the root into the base class fields. Slot 0
 * is the ConstraintLayout root, and slots 1 to 5 are the ids in sViewsWithIds. No data is bound,
 * so the only state is the dirty flag, which invalidateAll() sets to 1 and executeBindings()
 * resets to 0, both under this object's lock.
 */
package com.tortario.qanda.baseapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;

import com.tortario.qanda.baseapp.R;

public class DialogWithSingleCtaButtonBindingImpl extends DialogWithSingleCtaButtonBinding  {

    /**
     * For example, btn_cancel maps to slot 5, which becomes cancelButton, and btn_confirm maps to
     * slot 4, which becomes confirmButton.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button_container, 1);
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.text_message, 3);
        sViewsWithIds.put(R.id.btn_confirm, 4);
        sViewsWithIds.put(R.id.btn_cancel, 5);
    }
    // Non-zero while a rebind is pending.
    public long mDirtyFlags = -1L;

    public DialogWithSingleCtaButtonBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the five mapped ids plus the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private DialogWithSingleCtaButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (Button) bindings[5]
            , (Button) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // View without a field of its own; only its type is checked.
        LinearLayout bottomButtonLayout = (LinearLayout) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Marks the root view as bound by this binding.
        setRootTag(root);
        // Sets the flag to 1, so hasPendingBindings() is true until executeBindings() clears it.
        invalidateAll();
    }

    /**
     * Returns false for every field, matching the zero local fields the base class passes up.
     */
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
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the synchronized block, so the lock is not held while the rebind is
        // requested.
        requestRebind();
    }

    /**
     * Accepts any variable id and ignores the value.
     */
    @Override
    public final boolean setVariable(int variableId, Object value) {
        return true;
    }
}
