/*
 * Fills ItemIndexBinding by mapping the item tree into a four-slot array. Slot 0 is the root, and
 * three id keys fill slots 1 to 3. The slots are passed in the base constructor's order, then the
 * root's tag is cleared and this binding is stored as the root tag. dirtyFlags alone tracks
 * pending work: it is 1 after construction and 0 after executeBindings.
 */
package com.tortario.scrapnote.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

public class ItemIndexBindingImpl extends ItemIndexBinding  {

    
    public static final  android.util.SparseIntArray viewIndexes;
    static {
        viewIndexes = new android.util.SparseIntArray();
        // Each value is an array slot. Keys are matched against view ids during mapBindings.
        viewIndexes.put(2131362411, 1);
        viewIndexes.put(2131364827, 2);
        viewIndexes.put(2131363185, 3);
    }
    
    
    public long dirtyFlags = -1L;
    
    
    public ItemIndexBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots = three keys plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIndexes));
    }
    private ItemIndexBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Trace: slot 0 is root, 1 is container, 3 is ivStatus and 2 is label. The image and label
        // slots are taken in reverse of their map order.
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // this.root is the ConstraintLayout field set from slot 0. The bare root on the next line
        // is the View parameter.
        this.root.setTag(null);
        
        setRootTag(root);
        // Sets dirtyFlags to 1, replacing the initial -1.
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
