/*
 * Binds the write-memo layout's edit text, root LinearLayout and toolbar by mapping the inflated
 * tree into a four-slot array and passing three slots to the base constructor in a fixed order. No
 * variables or observed fields exist, so dirtyFlags is the only state. The constructor's
 * invalidateAll sets it to 1, executeBindings sets it back to 0, and hasPendingBindings reads it
 * under the same lock.
 */
package com.tortario.scrapnote.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

import com.tortario.scrapnote.R;

public class ActivityScrapNoteWriteMemoBindingImpl extends ActivityScrapNoteWriteMemoBinding  {

    
    public static final  android.util.SparseIntArray viewIndexes;
    static {
        viewIndexes = new android.util.SparseIntArray();
        // Keys are matched like R.id.scrollView. Each value is the array slot that mapBindings
        // fills for that view, so slots 1 to 3 come from this map and slot 0 holds the root.
        viewIndexes.put(2131364283, 1);
        viewIndexes.put(R.id.scrollView, 2);
        viewIndexes.put(2131362616, 3);
    }
    
    
    /**
     * Starts at -1, but invalidateAll in the constructor replaces it with 1 before any rebind can
     * run.
     */
    public long dirtyFlags = -1L;
    
    
    public ActivityScrapNoteWriteMemoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the three map entries plus slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIndexes));
    }
    private ActivityScrapNoteWriteMemoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the order 3, 0, 1: the edit text, the root layout, then the toolbar. Slot 2
        // is mapped but not kept.
        super(bindingComponent, root
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.layout.setTag(null);
        
        setRootTag(root);
        
        invalidateAll();
    }
    
    // Marks every binding dirty, then calls s().
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Asks the base class to schedule a rebind pass, which ends in executeBindings resetting
        // the flag.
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
