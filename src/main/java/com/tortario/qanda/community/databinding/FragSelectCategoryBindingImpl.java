/*
 * Concrete binding for a list layout with a progress indicator and an included error layout, built
 * from an inflated FrameLayout root. The constructor maps four slots, adopts the included binding
 * as a child and marks everything dirty. invalidateAll, executeBindings, hasPendingBindings and
 * setLifecycleOwner each forward to the child, so the two refresh together. A change in the child
 * sets bit 0x1 through onFieldChange, and invalidateAll sets bit 0x2. executeBindings clears all
 * bits under the lock and then runs the child's pending bindings.
 */
package com.tortario.qanda.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;

public class FragSelectCategoryBindingImpl extends FragSelectCategoryBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, the included error layout fills slot 1, the list slot 2 and the
        // platform progress view slot 3, which makes four slots in all.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0
            , new String[] {"layout_error"}
            , new int[] {1}
            , new int[] {com.tortario.qanda.baseapp.R.layout.layout_error});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.tortario.qanda.community.R.id.recyclerView, 2);
        sViewsWithIds.put(android.R.id.progress, 3);
    }
    public final FrameLayout rootFrame;

    public FragSelectCategoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragSelectCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (LayoutErrorBinding) bindings[1]
            , (ProgressBar) bindings[3]
            , (RecyclerView) bindings[2]
            );
        if (this.layoutError != null) {
            // Makes the parent responsible for rebinding the included layout, so rebind requests
            // from the child schedule this binding's pass.
            setContainedBinding(this.layoutError);
        }
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        // tags the root view with this binding
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                this.mDirtyFlags = 0;
        }
        // The child runs after this flag is cleared; it keeps its own flags and does work only if
        // they are set.
        executeBindingsOn(layoutError);
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent still counts as pending while the included layout has work to do.
        if (layoutError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
        }
        // Invalidating the child as well makes the next pass refresh the included layout too.
        layoutError.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included error binding, the single slot reserved by the
                // base constructor's count of 1.
                return onChangeLayoutError((LayoutErrorBinding) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutError(LayoutErrorBinding layoutError, int fieldId) {
        // field id 0 stands for any change
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 marks the included layout as changed; executeBindings has no
                    // expression that reads it, so a pass only clears it.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included layout gets the same owner, so anything it observes follows this layout's
        // lifecycle.
        layoutError.setLifecycleOwner(lifecycleOwner);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutError
        flag 1 (0x2L): invalidate all
        flag mapping end*/
}
