/*
 * Binds the premium web layout, whose only dynamic part is the included error layout. Six slots
 * are mapped, four of them become fields, and the error binding is linked back to this one. The
 * two-bit mask records either a change reported by the error binding or the catch-all set by m().
 * f() clears the mask and then runs the error binding's own pass. The error binding goes along
 * with every step: reset with m(), polled in k(), and given the same lifecycle owner.
 */
package com.tortario.premium.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class ActvQandaPremiumWebBindingImpl extends ActvQandaPremiumWebBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, holds the error layout in slot 1, and view ids fill slots 2 to 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(
            0,
            new String[] {"layout_error"},
            new int[] {1},
            new int[] {com.tortario.qanda.baseapp.R.layout.layout_error});
        // Each entry pairs a view id with a slot. The second puts its view in slot 3, which is
        // kept only as the local iconView below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363887, 2);
        sViewsWithIds.put(2131362072, 3);
        sViewsWithIds.put(2131364586, 4);
        sViewsWithIds.put(2131363482, 5);
    }

    public ActvQandaPremiumWebBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActvQandaPremiumWebBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.tortario.qanda.baseapp.databinding.LayoutErrorBinding) bindings[1]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (com.tortario.qanda.baseapp.ui.webview.QandaWebView) bindings[4]
            );
        // view mapped by id without a field in the binding
        ImageView iconView = (ImageView) bindings[3];
        // Hands this binding to the nested error binding when its slot is filled.
        if (this.errorBinding != null) {
            this.errorBinding.k = this;
        }
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(2131362422, this);
        m();
    }
    @Override
    public final void m() {
        synchronized(this) {
                // 0x2 is the catch-all bit; assigning it replaces any bit set earlier.
                this.mDirtyFlags = 0x2L;
        }
        errorBinding.m();
        s();
    }

    @Override
    public final boolean k() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the error layout counts as pending here.
        if (errorBinding.k()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        errorBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the error binding; any other id goes unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeErrorBinding((com.tortario.qanda.baseapp.databinding.LayoutErrorBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeErrorBinding(com.tortario.qanda.baseapp.databinding.LayoutErrorBinding ErrorBinding, int fieldId) {
        // Only field id 0 raises bit 0x1; other ids are reported as unhandled.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts every id and stores nothing.
        return true;
    }

    @Override
    public final void f() {
        // Clears both bits without testing them, because no local expression depends on either;
        // the error pass below always runs.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        errorBinding.g();
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): errorBinding
        flag 1 (0x2L): null
    flag mapping end*/
}
