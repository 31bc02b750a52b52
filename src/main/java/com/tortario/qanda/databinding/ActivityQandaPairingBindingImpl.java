package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;
import com.tortario.qanda.baseapp.ui.webview.QandaWebView;

public class ActivityQandaPairingBindingImpl extends ActivityQandaPairingBinding {
    /**
     * Sized 4 to match the object count passed to mapBindings in the constructor. Only slot 1 holds an
     * include, under root slot 0.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Own flags are cleared before executeBindingsOn(layoutError) runs, so a bit set by onFieldChange during that
            // call survives to the next pass.
            mDirtyFlags = 0L;
        }
        executeBindingsOn(layoutError);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // The child is checked after this binding's lock is released, so the lock is never held
        // while calling into layoutError.
        if (layoutError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 2L is this binding's own refresh bit, and onFieldChange uses 1L for layoutError changes. With
            // both pending the flags read 3.
            mDirtyFlags = 2L;
        }
        layoutError.invalidateAll();
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            return false;
        }
        LayoutErrorBinding binding = (LayoutErrorBinding) object;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included layout follows the same lifecycle owner as this binding.
        layoutError.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    static {
        String[] includedLayoutNames = {"layout_error"};
        sIncludes.setIncludes(0, includedLayoutNames, new int[]{1}, new int[]{2131558969});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131365099, 2);
        sViewsWithIds.put(android.R.id.progress, 3);
    }

    public ActivityQandaPairingBindingImpl(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private ActivityQandaPairingBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, (LayoutErrorBinding) objects[1], (ProgressBar) objects[3], (QandaWebView) objects[2]);
        // Points the included binding back at this binding.
        setContainedBinding(this.layoutError);
        ((ConstraintLayout) objects[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
