package com.tortario.qanda.databinding;

import android.view.View;

public class ActvFormulaInfoBindingImpl extends ActvFormulaInfoBinding  {

    public static final c5.j.d_2 sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 13 matches the array length in the constructor. The 1 and 3 here are the slots later
        // cast to rootFrame and LayoutErrorBinding; keep them in step.
        sIncludes = new c5.j.d_2(13);
        sIncludes.a(1,
            new int[] {3},
            new int[] {com.tortario.qanda.R.layout.layout_error},
            new String[] {"layout_error"});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131364283, 2);
        sViewsWithIds.put(2131363569, 4);
        sViewsWithIds.put(2131363103, 5);
        sViewsWithIds.put(2131365032, 6);
        sViewsWithIds.put(2131363281, 7);
        sViewsWithIds.put(2131363919, 8);
        sViewsWithIds.put(2131363287, 9);
        sViewsWithIds.put(2131364643, 10);
        sViewsWithIds.put(2131364635, 11);
        // Uses the platform progress id, not an app id. Slot 12 is cast to ProgressBar.
        sViewsWithIds.put(android.R.id.progress, 12);
    }

    public long mDirtyFlags = -1L;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout rootFrame;

    public ActvFormulaInfoBindingImpl(c5.f_2 bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, c5.j.o(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActvFormulaInfoBindingImpl(c5.f_2 bindingComponent, View root, Object[] bindings) {
        // Slot numbers do not follow parameter order, so each cast index must match its
        // sViewsWithIds entry. Slot 2 is bound as a toolbar only when present; otherwise null is
        // passed.
        super(bindingComponent, root
            , (com.tortario.qanda.baseapp.databinding.LayoutErrorBinding) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (android.widget.ProgressBar) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , bindings[2] != null ? com.tortario.qanda.baseapp.databinding.ToolbarFontBasicCloseButtonBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[6]
            );
        // unbound view, only type-checked
        android.widget.TextView subtitleText = (android.widget.TextView) bindings[10];
        c5.j layoutErrorBinding = this.layoutError;
        if (layoutErrorBinding != null) {
            layoutErrorBinding.j_3 = this;
        }

        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // Kept as a field because slot 1 is not passed to the superclass.
        this.rootFrame = (android.widget.FrameLayout) bindings[1];
        this.rootFrame.setTag(null);
        root.setTag(com.tortario.qanda.R.id.dataBinding, this);
        m();
    }

    // marks everything dirty, including the included layout, and schedules a rebind
    @Override
    public final void m() {
        synchronized(this) {
                // 0x2 is the everything-dirty flag. 0x1 is set only when the included layout
                // reports a change.
                mDirtyFlags = 0x2L;
        }
        layoutError.m();
        s();
    }

    // true while changes wait to be applied here or in the included layout
    @Override
    public final boolean k() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutError.k()) {
            return true;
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
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutError((com.tortario.qanda.baseapp.databinding.LayoutErrorBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutError(com.tortario.qanda.baseapp.databinding.LayoutErrorBinding LayoutError, int fieldId) {
        // Only a whole-object change of the included layout is recorded. Any other field id
        // returns false and leaves the flags alone.
        if (fieldId == com.tortario.qanda.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // passes the lifecycle owner on to the included layout
    @Override
    public final void u(r5.j lifecycleOwner) {
        super.u(lifecycleOwner);
        layoutError.u(lifecycleOwner);
    }

    // applies pending changes to the views
    @Override
    public final void e() {
        // No flag is tested here. Each pass clears all bits, then hands off to the included
        // layout.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        layoutError.f();
    }
    /* flag mapping
        flag 0 (0x1L): layoutError
        flag 1 (0x2L): null
    flag mapping end*/
}
