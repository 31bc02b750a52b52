/*
 * Binds a layout that has no expressions of its own but contains an included error layout with its
 * own binding. The static tables tell mapBindings to put that include's binding in slot 1 and the
 * web view and progress bar in slots 2 and 3. Invalidation, pending checks, lifecycle owner and
 * execution are each forwarded to the included binding after this binding's own step, so the two
 * behave as one unit.
 */
package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.tortario.qanda.R;
import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;
import com.tortario.qanda.mainV2.business.ui.BusinessWebView;

// A class to describe variables for the binding expressions.
public class FragmentBusinessBindingImpl extends FragmentBusinessBinding {

    /**
     * Four slots in total, the same count passed to mapBindings in the constructor.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    public static final SparseIntArray sViewsWithIds;
    /* flag mapping
        flag 0 (0x1L): layoutError
        flag 1 (0x2L): invalidate all
    flag mapping end*/
    public long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout mboundView0;

    static {
        String[] includedLayouts = {"layout_error"};
        // Declares that the view in slot 0 holds one include, whose binding goes into slot 1 and
        // is inflated from the base app module's layout_error.
        sIncludes.setIncludes(0, includedLayouts, new int[] {1}, new int[] {com.tortario.qanda.baseapp.R.layout.layout_error});
        sViewsWithIds = new SparseIntArray();
        // The web view takes slot 2 and progress takes slot 3. With slots 0 and 1, that makes the
        // 4 passed to mapBindings.
        sViewsWithIds.put(R.id.web_view, 2);
        sViewsWithIds.put(android.R.id.progress, 3);
    }

    public FragmentBusinessBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentBusinessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (LayoutErrorBinding) bindings[1]
            , (ProgressBar) bindings[3]
            , (BusinessWebView) bindings[2]
            );
        // Link the included layout's binding back to this one.
        setContainedBinding(this.layoutError);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces this binding's flags with the invalidate-all bit, then invalidates the
                // included binding too, so both rebind on the next pass.
                mDirtyFlags = 0x2L;
        }
        layoutError.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending changes inside the include count as pending here, so anything waiting on this
        // binding also waits for the include.
        if (layoutError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Every id is accepted and ignored, since no expression here reads a variable.
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutError((LayoutErrorBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutError(LayoutErrorBinding LayoutError, int fieldId) {
        // Only fieldId 0 from the included binding sets bit 0x1. Other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner, so anything it observes follows the same lifecycle as
        // this binding.
        layoutError.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // This layout has no bound expressions. The flags are cleared, and then layoutError's own
        // bindings are executed.
        executeBindingsOn(layoutError);
    }
}
