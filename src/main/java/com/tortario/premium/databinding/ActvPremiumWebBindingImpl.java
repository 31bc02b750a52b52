/*
 * Builds the actv_premium_web binding: the constructor maps the views into six slots, passes them
 * to the base class, tags the root and schedules a first rebind. With no variables, its only job
 * is to keep the included error layout in step: invalidation, pending checks, the lifecycle owner
 * and executeBindings are all forwarded to it, and that child's changes set bit 0 through
 * onFieldChange. Each method reads or writes mDirtyFlags inside synchronized(this).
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
import androidx.appcompat.widget.Toolbar;

import com.tortario.premium.R;
import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;
import com.tortario.qanda.baseapp.ui.webview.QandaWebView;

/**
 * Slots in bindings: 0 the root, 1 the included error layout, 2 the toolbar, 3 an unbound view, 4 the web view and 5 the progress bar.
 */
public class ActvPremiumWebBindingImpl extends ActvPremiumWebBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // setIncludes at index 0 names the root as the view that contains the include tag.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
            new String[] {"layout_error"},
            new int[] {1},
            new int[] {com.tortario.qanda.baseapp.R.layout.layout_error});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.webview, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
    }
    // Bit 0: included error layout changed; bit 1: full rebind requested
    public long mDirtyFlags = -1L;

    public ActvPremiumWebBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActvPremiumWebBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (LayoutErrorBinding) bindings[1]
            , (ProgressBar) bindings[5]
            , (Toolbar) bindings[2]
            , (QandaWebView) bindings[4]
            );
        // Registers the error binding as local field 0, which is the field onFieldChange checks
        // for.
        setContainedBinding(this.layoutError);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x2 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Needed because executeBindings here does no work of its own beyond running the child.
        layoutError.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work can still sit in the included layout when this binding's own flags are
        // zero.
        return layoutError.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout observes with the same lifecycle.
        layoutError.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
            // Cleared before the child runs, so a change reported meanwhile sets its bit again for
            // the next pass.
            mDirtyFlags = 0L;
        }
        executeBindingsOn(layoutError);
    }
}
