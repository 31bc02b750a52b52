/*
 * Data binding for a LinearLayout layout holding a toolbar and a fragment container; it declares
 * no variables, so a binding pass only clears a dirty flag. The public constructor has
 * ViewDataBinding.mapBindings fill a three-slot array, with slot 0 for the root and slots 1 and 2
 * taken from sViewsWithIds, and passes it to the private constructor. That constructor hands the
 * toolbar to the base class and ends with invalidateAll, which marks the binding dirty and
 * requests a rebind. executeBindings later resets dirtyFlags to zero, and hasPendingBindings reads
 * that value.
 */
package com.tortario.setting.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.tortario.setting.R;

public class ActvUserWithdrawBindingImpl extends ActvUserWithdrawBinding {

    /**
     * Maps view ids to their slot in the mapBindings array; these slot numbers must match the
     * indexes read in the private constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit set of pending changes; it starts non-zero, so a new binding counts as pending until
     * executeBindings runs.
     */
    public long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.fragmentContainer, 2);
    }

    public ActvUserWithdrawBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the array size: one slot for the root plus the two mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ActvUserWithdrawBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (Toolbar) bindings[1]);
        // Only type-checked; not passed to the base binding.
        FragmentContainerView fragmentContainer = (FragmentContainerView) bindings[2];
        ((LinearLayout) bindings[0]).setTag(null);
        // Tags the root with this binding so the binding can be found again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 0 is the only flag used, because the layout binds no variables or observables.
            dirtyFlags = 0x1L;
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
    public final boolean setVariable(int variableId, Object value) {
        // Reports every variable id as handled while storing nothing.
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the views, so a binding pass only clears the flags,
            // under the same lock that hasPendingBindings takes.
            dirtyFlags = 0L;
        }
    }

}
