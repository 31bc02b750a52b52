package com.tortario.qanda.databinding;

import android.view.View;

import com.igaworks.ssp.R;

public class ActvWebBindingImpl extends ActvWebBinding  {

    public static final c5.j.d_2 sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 17 matches the array length in the constructor. The 1 and 2 here are the slots later
        // cast to rootFrame and LayoutErrorBinding.
        sIncludes = new c5.j.d_2(17);
        sIncludes.a(1,
            new int[] {2},
            new int[] {com.tortario.qanda.R.layout.layout_error},
            new String[] {"layout_error"});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362440, 3);
        sViewsWithIds.put(2131363905, 4);
        // This R is the imported library R, not the app's, which is why app ids elsewhere are
        // fully qualified.
        sViewsWithIds.put(R.id.barrier, 5);
        sViewsWithIds.put(2131364116, 6);
        sViewsWithIds.put(2131365018, 7);
        sViewsWithIds.put(2131364675, 8);
        sViewsWithIds.put(2131364676, 9);
        sViewsWithIds.put(2131365101, 10);
        sViewsWithIds.put(2131363366, 11);
        sViewsWithIds.put(2131362062, 12);
        sViewsWithIds.put(2131363157, 13);
        sViewsWithIds.put(2131363177, 14);
        sViewsWithIds.put(2131363175, 15);
        sViewsWithIds.put(2131363181, 16);
    }

    public long mDirtyFlags = -1L;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout rootFrame;

    public ActvWebBindingImpl(c5.f_2 bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, c5.j.o(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActvWebBindingImpl(c5.f_2 bindingComponent, View root, Object[] bindings) {
        // The back, forward, refresh and close buttons sit in slots 13, 15, 14 and 16. All four
        // are ImageViews, so a wrong index still compiles.
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[3]
            , (com.tortario.qanda.baseapp.databinding.LayoutErrorBinding) bindings[2]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.webkit.WebView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ProgressBar) bindings[10]
            );
        // unbound view, only type-checked
        androidx.constraintlayout.widget.Barrier barrier = (androidx.constraintlayout.widget.Barrier) bindings[5];
        c5.j layoutErrorBinding = this.layoutError;
        if (layoutErrorBinding != null) {
            layoutErrorBinding.j_3 = this;
        }

        // Slot 0 is the coordinator, so it is cleared through its field rather than through a cast
        // of bindings[0].
        this.coordinatorLayout.setTag(null);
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
        // Checked outside the lock, so this binding's lock is never held while calling into the
        // included layout.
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
        // This binding gets the owner first, then the included layout gets the same one.
        super.u(lifecycleOwner);
        layoutError.u(lifecycleOwner);
    }

    // applies pending changes to the views
    @Override
    public final void e() {
        // No flag is tested here. Every pass clears all bits, then hands off to the included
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
