/*
 * Binds a filter dialog layout that has no variables. The static table assigns eight view ids to
 * slots 1 to 8, and mapBindings fills a nine-slot array. The constructor passes six of those slots
 * to the superclass and does not pass slots 2 and 4 on. dirtyFlags is set only by invalidateAll,
 * cleared by executeBindings and read by hasPendingBindings, each under the object's lock.
 */
package com.tortario.qanda.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.community.R;
import com.google.android.material.button.MaterialButton;
import com.tortario.qanda.community.ui.widget.CategoryChipView;

public class DialogSearchFilterBindingImpl extends DialogSearchFilterBinding {

    public static final SparseIntArray viewIndices = new SparseIntArray();
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it.
     */
    public long dirtyFlags = -1;

    static {
        // Same ids as the category filter dialog without its entries at slots 6 and 7 there,
        // renumbered 1 to 8; with the root at 0, mapBindings gets 9 slots.
        viewIndices.put(R.id.dimView, 1);
        viewIndices.put(R.id.title, 2);
        viewIndices.put(R.id.content, 3);
        viewIndices.put(R.id.filterTitle, 4);
        viewIndices.put(R.id.categoryChips, 5);
        viewIndices.put(R.id.bottomShadow, 6);
        viewIndices.put(R.id.resetButton, 7);
        viewIndices.put(R.id.applyButton, 8);
    }

    public DialogSearchFilterBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIndices));
    }

    private DialogSearchFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the superclass in this order, not by number: bottomShadow 6, applyButton 8,
        // content 3, categoryChips 5, dimView 1, resetButton 7. Each cast throws
        // ClassCastException at construction if the layout's view has another type.
        super(bindingComponent, root, (View) bindings[6], (MaterialButton) bindings[8],
                (NestedScrollView) bindings[3], (CategoryChipView) bindings[5], (View) bindings[1],
                (MaterialButton) bindings[7]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        // No variables: clearing the flag is all executeBindings does.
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
        // Returns true for any id without storing a value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so field changes never mark this binding dirty.
        return false;
    }
}
