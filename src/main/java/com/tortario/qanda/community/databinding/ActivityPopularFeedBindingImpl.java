/*
 * Binds the popular feed layout, which has no expressions of its own and only one included error
 * layout. The constructor maps the seven slots, links the error binding, clears the root tag and
 * attaches itself to the root. Dirty tracking exists to pass work on to the included binding:
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings all forward to it.
 * onFieldChange marks bit 0x1 when the error layout reports a change, and the 0x2 bit from
 * invalidateAll means a full refresh.
 */
package com.tortario.qanda.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.chip.ChipGroup;
import com.tortario.qanda.community.R;
import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;

public class ActivityPopularFeedBindingImpl extends ActivityPopularFeedBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        // Seven slots: the root, the included error layout and five views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        String[] includeNames = {"layout_error"};
        // The error layout is included under the root (slot 0) and fills slot 1, paired with its
        // layout resource id.
        sIncludes.setIncludes(0, includeNames, new int[] {1}, new int[] { 2131558969});
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 6 are filled by resource id and then cast in the constructor, in the order
        // the base constructor expects.
        sViewsWithIds.put(2131363971, 2);
        sViewsWithIds.put(R.id.chip_group, 3);
        sViewsWithIds.put(R.id.spacer, 4);
        sViewsWithIds.put(2131365077, 5);
        sViewsWithIds.put(2131363304, 6);
    }

    public ActivityPopularFeedBindingImpl(DataBindingComponent bindingComponent,
            @NonNull View root) {
        // mapBindings walks the root once and fills the 7-slot array from the include table and
        // the id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityPopularFeedBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root
            , (ChipGroup) bindings[3]
            , (LayoutErrorBinding) bindings[1]
            , (ProgressBar) bindings[6]
            , (HorizontalScrollView) bindings[2]
            , (View) bindings[4]
            , (ViewPager2) bindings[5]
            );
        // Links the error binding so its rebind requests go through this binding's pass.
        setContainedBinding(this.error);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh; 0x1 is left for changes reported by the error
                // layout.
                mDirtyFlags = 2L;
        }
        // The included error binding is invalidated too, so it refreshes in the same pass.
        error.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports work left in the included binding, so waiting callers let it finish too.
        if (error.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Returns true for any id without storing a value; the layout declares no variables.
        return variableSet;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the owner on so any LiveData observation inside the error layout can run.
        super.setLifecycleOwner(lifecycleOwner);
        error.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the error layout, is handled; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeErrorLayout((com.tortario.qanda.baseapp.databinding.LayoutErrorBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeErrorLayout(com.tortario.qanda.baseapp.databinding.LayoutErrorBinding ErrorLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // No value depends on this bit; it exists only so a rebind is scheduled, in
                    // which the error binding updates itself.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        // Both bits are cleared together, since this binding has no views of its own to write.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        // All visible updates on this screen come from the included error binding's own pending
        // work.
        executeBindingsOn(error);
    }
}
