package com.tortario.qanda.databinding;

import android.view.View;

public class ActvAbBindingImpl extends ActvAbBinding  {

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root ConstraintLayout,
     * cast in the constructor.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.tortario.qanda.R.id.recyclerView, 1);
        sViewsWithIds.put(com.tortario.qanda.R.id.button, 2);
    }

    /**
     * Starts with every bit set, so hasPendingBindings() is true from construction until the first executeBindings() clears it.
     */
    public long mDirtyFlags = -1L;

    public ActvAbBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 3 is the bindings array length. Slot 2 is the highest index read, so this count cannot
        // be smaller.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private ActvAbBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // marks everything dirty and schedules a rebind
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // true while changes wait to be applied
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // sets a layout variable by its id
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    // field-change callback for observed local fields
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // applies pending changes to the views
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
