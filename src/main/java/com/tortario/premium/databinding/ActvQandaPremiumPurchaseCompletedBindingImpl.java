/*
 * Wires the purchase-completed layout into its base binding, with no variables and no observed
 * data. The constructor maps eight slots and casts six of them into fields. The root and one more
 * layout are touched only locally, and then the binding flags itself dirty. Its dirty mask has a
 * single bit, which f() simply clears.
 */
package com.tortario.premium.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public class ActvQandaPremiumPurchaseCompletedBindingImpl extends ActvQandaPremiumPurchaseCompletedBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps seven view ids to slots 1 to 7, leaving slot 0 for the root. For example, the first
        // entry lands in slot 1, which becomes viewPager.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131364562, 1);
        sViewsWithIds.put(2131362305, 2);
        sViewsWithIds.put(2131363344, 3);
        sViewsWithIds.put(2131362097, 4);
        sViewsWithIds.put(2131362089, 5);
        sViewsWithIds.put(2131363345, 6);
        sViewsWithIds.put(2131362116, 7);
    }

    public ActvQandaPremiumPurchaseCompletedBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots and no include table, since this layout nests no other binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ActvQandaPremiumPurchaseCompletedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (android.widget.FrameLayout) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[6]
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            );
        // view mapped by id without a field in the binding
        ConstraintLayout contentLayout = (ConstraintLayout) bindings[3];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Attaches this binding to the root view under a keyed tag; m() then sets the single dirty
        // bit for a first pass.
        root.setTag(2131362422, this);
        m();
    }
    @Override
    public final void m() {
        synchronized(this) {
                // While this bit is set, k() reports pending work until f() clears it.
                this.mDirtyFlags = 0x1L;
        }
        s();
    }

    @Override
    public final boolean k() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so every change notice is declined.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for every id while storing nothing.
        return true;
    }

    @Override
    public final void f() {
        // Only clears the mask, since there is no expression to evaluate.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
