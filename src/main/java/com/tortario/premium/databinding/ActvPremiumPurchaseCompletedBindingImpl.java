/*
 * This concrete binding for the purchase-completed layout fills a four-slot array through
 * mapBindings, guided by an include table and an id map. The id map uses web_view for the web view
 * and the platform's progress id for the progress bar. The error binding is contained, so
 * invalidation, pending checks and the lifecycle owner are forwarded to it. invalidateAll() sets
 * bit 1, onFieldChange() sets bit 0 for field 0 of the error layout, and executeBindings() clears
 * the flags and then runs the error layout's bindings.
 */
package com.tortario.premium.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.tortario.premium.R;
import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;
import com.tortario.qanda.baseapp.ui.webview.QandaWebView;

/**
 * Slots in bindings: 0 the root, 1 the included error layout, 2 the web view and 3 the progress bar.
 */
public class ActvPremiumPurchaseCompletedBindingImpl extends ActvPremiumPurchaseCompletedBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The root in slot 0 holds one include, layout_error, which goes into slot 1.
        sIncludes.setIncludes(0,
            new String[] {"layout_error"},
            new int[] {1},
            new int[] {com.tortario.qanda.baseapp.R.layout.layout_error});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.web_view, 2);
        // The progress bar is found by the platform's android.R.id.progress rather than by a
        // module id.
        sViewsWithIds.put(android.R.id.progress, 3);
    }
    // Bit 0: included error layout changed; bit 1: full rebind requested
    public long mDirtyFlags = -1L;

    public ActvPremiumPurchaseCompletedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, the include and the two id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActvPremiumPurchaseCompletedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (LayoutErrorBinding) bindings[1]
            , (ProgressBar) bindings[3]
            , (QandaWebView) bindings[2]
            );
        // Makes this binding the error binding's container.
        setContainedBinding(this.error);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view, where DataBindingUtil.getBinding can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 drops any pending bit 0, since a full rebind covers it.
                mDirtyFlags = 0x2L;
        }
        // The included layout is invalidated along with this binding.
        error.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // With this binding's own flags at 0, a dirty error layout still makes the result true.
        return error.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        error.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0 of local field 0 counts; every other change returns false.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the child pass, so changes during it schedule another pass.
            mDirtyFlags = 0L;
        }
        executeBindingsOn(error);
    }
}
