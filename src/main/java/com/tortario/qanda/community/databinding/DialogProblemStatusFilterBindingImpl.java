/*
 * Binds a layout that has no variables. The constructor maps eight slots through the static table,
 * hands only the root to the superclass, clears the tag of the ConstraintLayout in slot 0 and ends
 * with invalidateAll. dirtyFlags is the only state, and each method touches it under the object's
 * lock. invalidateAll sets it and requests a rebind, executeBindings only resets it, and
 * hasPendingBindings reports whether it is nonzero.
 */
package com.tortario.qanda.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.community.R;

public class DialogProblemStatusFilterBindingImpl extends DialogProblemStatusFilterBinding {

    public static final SparseIntArray viewIndices = new SparseIntArray();
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it.
     */
    public long dirtyFlags = -1;

    static {
        // Seven id entries fill slots 1 to 7; with the root at 0 this needs the 8 slots passed to
        // mapBindings.
        viewIndices.put(2131362296, 1);
        viewIndices.put(R.id.title, 2);
        viewIndices.put(2131364240, 3);
        viewIndices.put(2131364241, 4);
        viewIndices.put(2131364008, 5);
        viewIndices.put(2131365090, 6);
        viewIndices.put(2131362181, 7);
    }

    public DialogProblemStatusFilterBindingImpl(final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIndices));
    }

    private DialogProblemStatusFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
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
    public final void invalidateAll() {
        synchronized(this) {
                // Sets 0x1 so hasPendingBindings reports pending work until the next executeBindings.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Returns true for any id and keeps no value; no variable is declared in this class.
        return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change marks this binding dirty.
        return false;
    }
}
