/*
 * Fills ItemSolutionChatTeacherBinding from a six-slot array that mapBindings builds from the root
 * and five keyed ids. The five non-root slots go to the base constructor. Slot 0, the root
 * ConstraintLayout, has its tag cleared, and this binding is stored as the root tag. dirtyFlags is
 * the only state: invalidateAll in the constructor sets it to 1, and executeBindings clears it.
 */
package com.tortario.scrapnote.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

public class ItemSolutionChatTeacherBindingImpl extends ItemSolutionChatTeacherBinding  {

    
    public static final  android.util.SparseIntArray viewIndexes;
    static {
        viewIndexes = new android.util.SparseIntArray();
        // Five entries fill slots 1 to 5. Slot 0 is the root.
        viewIndexes.put(2131363172, 1);
        viewIndexes.put(2131364805, 2);
        viewIndexes.put(2131364791, 3);
        viewIndexes.put(2131363183, 4);
        viewIndexes.put(2131364873, 5);
    }
    
    
    /**
     * Overwritten with 1 during construction.
     */
    public long dirtyFlags = -1L;
    
    
    public ItemSolutionChatTeacherBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: five keyed views plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIndexes));
    }
    private ItemSolutionChatTeacherBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Trace, in the base constructor's order: slot 1 is ivProfile, 4 is ivSolution, 3 is
        // nameText, 2 is timeText and 5 is tvText. Every non-root slot is used.
        super(bindingComponent, root
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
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
        // Asks the base class to schedule a rebind that ends in executeBindings.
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
