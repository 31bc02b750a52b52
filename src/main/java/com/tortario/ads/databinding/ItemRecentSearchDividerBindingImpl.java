/*
 * Binds a layout whose root FrameLayout has no variables or expressions, so the binding only
 * tracks whether a rebind is pending. invalidateAll marks it dirty and requests a rebind, and
 * executeBindings clears the flag without touching any view.
 */
package com.tortario.ads.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemRecentSearchDividerBindingImpl extends ItemRecentSearchDividerBinding  {

    /**
     * Starts at -1, with all bits set, so the binding counts as pending until executeBindings
     * first runs.
     */
    public long dirtyFlags = -1;
    @NonNull
    public final FrameLayout rootLayout;

    public ItemRecentSearchDividerBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    // Views are mapped before the base constructor runs
    private ItemRecentSearchDividerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Returns true for every variable id and ignores the value; nothing is stored.
        return true;
    }



    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }


    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no field change ever marks this binding dirty.
        return false;
    }


    @Override
    protected final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
