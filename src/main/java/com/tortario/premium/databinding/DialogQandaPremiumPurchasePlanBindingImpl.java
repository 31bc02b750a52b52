/*
 * Binds the purchase-plan dialog, whose only dynamic part is the included plans-button layout. The
 * constructor maps eight slots with an include table, links the plans binding back to this one,
 * and sets the catch-all dirty bit. After that, the two-bit mask records either the catch-all or a
 * change reported by the plans binding. f() clears the mask and runs the plans binding's pass.
 * m(), k() and setLifecycleOwner all pass through to that binding too.
 */
package com.tortario.premium.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class DialogQandaPremiumPurchasePlanBindingImpl extends DialogQandaPremiumPurchasePlanBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, which becomes secondLayout, holds the plans layout in slot 1. 8 is the
        // total slot count.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(
            0,
            new String[] {"view_btn_qanda_premium_plans"},
            new int[] {1},
            new int[] {com.tortario.premium.R.layout.view_btn_qanda_premium_plans});
        // View ids fill slots 2 to 7. For example, the last entry lands in slot 7, which is cast
        // to actionButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131364390, 2);
        sViewsWithIds.put(2131362307, 3);
        sViewsWithIds.put(2131362101, 4);
        sViewsWithIds.put(2131364369, 5);
        sViewsWithIds.put(2131364362, 6);
        sViewsWithIds.put(2131362089, 7);
    }

    public DialogQandaPremiumPurchasePlanBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogQandaPremiumPurchasePlanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (com.tortario.premium.databinding.ViewBtnQandaPremiumPlansBinding) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // secondLayout is the root view here, so this line clears the root's tag after mapping.
        this.secondLayout.setTag(null);
        if (this.plansBinding != null) {
            this.plansBinding.k = this;
        }
        root.setTag(2131362422, this);
        m();
    }
    @Override
    public final void m() {
        synchronized(this) {
                // 0x2 is the catch-all bit, and the plans binding is reset as well, so the whole
                // tree rebinds.
                this.mDirtyFlags = 0x2L;
        }
        plansBinding.m();
        s();
    }

    @Override
    public final boolean k() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending pass in the plans layout counts as pending here.
        if (plansBinding.k()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding receives the same owner.
        plansBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePlansBinding((com.tortario.premium.databinding.ViewBtnQandaPremiumPlansBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePlansBinding(com.tortario.premium.databinding.ViewBtnQandaPremiumPlansBinding PlansBinding, int fieldId) {
        // Only field id 0 raises 0x1; other ids go unhandled.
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
        // Returns true for any id and stores nothing.
        return true;
    }

    @Override
    public final void f() {
        // Clears both bits unconditionally; the plans pass below runs on every call.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        plansBinding.g();
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): plansBinding
        flag 1 (0x2L): null
    flag mapping end*/
}
