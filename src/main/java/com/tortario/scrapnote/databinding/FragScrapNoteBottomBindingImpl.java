/*
 * Fills FragScrapNoteBottomBinding by mapping the inflated tree into a ten-slot array and passing
 * six of those slots to the base constructor. The rest are dropped. With no variables or observed
 * fields, dirtyFlags is the only state: invalidateAll in the constructor sets it to 1,
 * executeBindings clears it, and hasPendingBindings reads it.
 */
package com.tortario.scrapnote.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

public class FragScrapNoteBottomBindingImpl extends FragScrapNoteBottomBinding  {

    
    public static final  android.util.SparseIntArray viewIndexes;
    static {
        viewIndexes = new android.util.SparseIntArray();
        // Nine entries fill slots 1 to 9. Slot 0 is the root ConstraintLayout.
        viewIndexes.put(2131364878, 1);
        viewIndexes.put(2131362297, 2);
        viewIndexes.put(2131363557, 3);
        viewIndexes.put(2131364912, 4);
        viewIndexes.put(2131364913, 5);
        viewIndexes.put(2131363943, 6);
        viewIndexes.put(2131365069, 7);
        viewIndexes.put(2131363944, 8);
        viewIndexes.put(2131362111, 9);
    }
    
    
    /**
     * Overwritten with 1 by the constructor's invalidateAll.
     */
    public long dirtyFlags = -1L;
    
    
    public FragScrapNoteBottomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots = nine mapped ids plus the root slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, viewIndexes));
    }
    private FragScrapNoteBottomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map as follows, in the base constructor's order: 9 is the button, 2 the image, 3
        // the recycler, 6 and 8 the two chip groups, and 7 the dot view. Slots 1, 4 and 5 are not
        // kept.
        super(bindingComponent, root
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.google.android.material.chip.ChipGroup) bindings[6]
            , (com.google.android.material.chip.ChipGroup) bindings[8]
            , (android.view.View) bindings[7]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        
        // Stores this binding on the root so it can later be found from the view.
        setRootTag(root);
        invalidateAll();
    }
    
    // Marks every binding dirty, then calls s().
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    // True while any dirty flag is still set.
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    
    // This layout declares no variables, so every id is accepted.
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    
    // No observed fields, so nothing changes here.
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Clears the dirty flags.
    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }
}
