/*
 * Fills ItemSolutionChatStudentBinding from a five-slot array that mapBindings builds from the
 * root and four keyed ids. Three slots go to the base constructor. The root ConstraintLayout in
 * slot 0 has its tag cleared, and this binding becomes the root tag. With no variables or observed
 * fields, dirtyFlags is the only state: 1 after construction and 0 once executeBindings runs.
 */
package com.tortario.scrapnote.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

public class ItemSolutionChatStudentBindingImpl extends ItemSolutionChatStudentBinding  {

    
    public static final  android.util.SparseIntArray viewIndexes;
    static {
        viewIndexes = new android.util.SparseIntArray();
        // Four entries fill slots 1 to 4. Slot 0 stays for the root.
        viewIndexes.put(2131363172, 1);
        viewIndexes.put(2131364805, 2);
        viewIndexes.put(2131363183, 3);
        viewIndexes.put(2131364873, 4);
    }
    
    
    /**
     * Replaced by 1 before construction ends.
     */
    public long dirtyFlags = -1L;
    
    
    public ItemSolutionChatStudentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: four keyed views plus slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIndexes));
    }
    private ItemSolutionChatStudentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 becomes ivSolution, 2 becomes messageText and 4 becomes tvText. Slot 1 is mapped
        // but not kept.
        super(bindingComponent, root
            , (com.google.android.material.imageview.ShapeableImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        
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
