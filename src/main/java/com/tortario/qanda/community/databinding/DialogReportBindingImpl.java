/*
 * Binds a LinearLayout at slot 0 that contains one included FragmentReportBinding at slot 1 and a
 * MaterialToolbar at slot 2, and forwards lifecycle and invalidation calls to the include.
 * dirtyFlags uses 0x1 for a whole-object change reported by the include and 0x2 for invalidateAll.
 * executeBindings clears the flags and then runs the include's pending bindings.
 * hasPendingBindings is true if either this binding or the include still has work.
 */
package com.tortario.qanda.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.tortario.qanda.baseapp.databinding.FragmentReportBinding;

public class DialogReportBindingImpl extends DialogReportBinding {

    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(3);
    public static final SparseIntArray viewIndices;
    public long dirtyFlags = -1;

    static {
        // One include inside the view at index 0, placed in slot 1 with its layout resource.
        includes.setIncludes(0, new String[]{"fragment_report"}, new int[]{1}, new int[]{2131558765});
        viewIndices = new SparseIntArray();
        viewIndices.put(2131364283, 2);
    }

    public DialogReportBindingImpl(final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Three slots: the LinearLayout at 0, the include at 1 and the toolbar at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIndices));
    }

    private DialogReportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (FragmentReportBinding) bindings[1], (MaterialToolbar) bindings[2]);
        ((LinearLayout) bindings[0]).setTag(null);
        // Records this binding as the include's container.
        setContainedBinding(this.includedBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(includedBinding);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        // The include is invalidated too, so its state is rebuilt on the next pass.
        includedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Returns true for any id; no variable is stored.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include receives the same owner as this binding.
        includedBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludedBinding((com.tortario.qanda.baseapp.databinding.FragmentReportBinding) object, fieldId);
        }
        return false;
        }
    private boolean onChangeIncludedBinding(com.tortario.qanda.baseapp.databinding.FragmentReportBinding IncludedBinding, int fieldId) {
        // Only field id 0, the id for a change to the whole object, marks this binding dirty; any
        // other id returns false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
}
