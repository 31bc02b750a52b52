/*
 * This concrete binding for the web view layout fills four slots through mapBindings, using the
 * include table and the id map: the root frame, the included error layout, the web view and the
 * progress bar. The constructor passes three of these to the base class and keeps the root frame
 * as mboundView0. mDirtyFlags records pending work: invalidateAll() sets the full-rebind bit and
 * invalidates the error layout, onFieldChange() sets bit 0 when the error layout reports field 0,
 * and executeBindings() zeroes the flags and runs the error layout's bindings. The pending state
 * and the lifecycle owner are both forwarded to the included binding.
 */
package com.tortario.premium.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.tortario.premium.R;

import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;
import com.tortario.qanda.baseapp.ui.webview.QandaWebView;

public class ActvPremiumContentWebviewBindingImpl extends ActvPremiumContentWebviewBinding  {

    /**
     * Sized for four slots, of which only slot 0, the root, contains an include.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    public static final SparseIntArray sViewsWithIds;
    static {
        // The include named layout_error is placed in slot 1, using the base app's layout_error
        // resource.
        sIncludes.setIncludes(0,
            new String[] {"layout_error"},
            new int[] {1},
            new int[] {com.tortario.qanda.baseapp.R.layout.layout_error});
        // Views found by id fill slots 2 and 3, giving the 4 slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webview, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
    }
    // Bit 0: included error layout changed; bit 1: full rebind requested
    public long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout mboundView0;

    public ActvPremiumContentWebviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActvPremiumContentWebviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (LayoutErrorBinding) bindings[1]
            , (ProgressBar) bindings[3]
            , (QandaWebView) bindings[2]
            );
        // Links the included layout back to this binding
        setContainedBinding(this.layoutError);
        // Slot 0 is the root FrameLayout, and this cast fails if the layout's root changes type.
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the tag that mapBindings read from the root before setRootTag stores this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The value 2 is the full-rebind bit; assigning it drops any pending bit 0,
                // because a full pass covers it.
                mDirtyFlags = 2L;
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
        // Even when this binding's own flags are 0, a dirty included error layout still makes the
        // result true.
        if (layoutError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included layout the same lifecycle owner as this binding.
        layoutError.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Only local field 0, the error layout, is observed, so all other ids are ignored.
        if (localFieldId != 0) {
            return false;
        }
        LayoutErrorBinding binding = (LayoutErrorBinding) object;
        // Only field id 0 sets bit 0; a call such as (0, binding, 5), for example, returns false
        // and leaves the flags as they were.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 1L;
                    changed = true;
            }
        }
        return changed;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the child pass, so changes made during it schedule another
            // pass.
            mDirtyFlags = 0L;
        }
        executeBindingsOn(layoutError);
    }
}
