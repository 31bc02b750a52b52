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
        sViewsWithIds.put(2131363918, 1);
        sViewsWithIds.put(2131362174, 2);
    }

    /**
     * Starts with every bit set, so k() is true from construction until the first e() clears it.
     */
    public long mDirtyFlags = -1L;

    public ActvAbBindingImpl(c5.f_2 bindingComponent, @androidx.annotation.NonNull View root) {
        // 3 is the bindings array length. Slot 2 is the highest index read, so this count cannot
        // be smaller.
        this(bindingComponent, root, c5.j.o(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private ActvAbBindingImpl(c5.f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(com.tortario.qanda.R.id.dataBinding, this);
        m();
    }

    // marks everything dirty and schedules a rebind
    @Override
    public final void m() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        s();
    }

    // true while changes wait to be applied
    @Override
    public final boolean k() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // sets a layout variable by its id
    @Override
    public final boolean v(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    // field-change callback for observed local fields
    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        return false;
    }

    // applies pending changes to the views
    @Override
    public final void e() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
