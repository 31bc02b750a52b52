package com.tortario.qanda.baseapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public class FragmentReportBindingImpl extends FragmentReportBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids fill slots 1 to 4; slot 1 is only type-checked, and slots 2 to 4 go to the parent.
        sViewsWithIds.put(2131362961, 1);
        sViewsWithIds.put(2131362529, 2);
        sViewsWithIds.put(2131363815, 3);
        sViewsWithIds.put(2131363575, 4);
    }
    // Non-zero while a rebind is pending.
    public long mDirtyFlags = -1L;

    public FragmentReportBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: slot 0 plus the highest mapped slot, 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private FragmentReportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[2]
            , (MaterialButton) bindings[4]
            , (LinearLayout) bindings[3]
            );
        // View without a field of its own; only its type is checked.
        LinearLayout headerLayout = (LinearLayout) bindings[1];
        ((LinearLayout) bindings[0]).setTag(null);
        // Marks the root view as bound by this binding.
        setRootTag(root);
        // Leaves the flag at 1, so hasPendingBindings() reports true until executeBindings() runs.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        // The flag is written under the lock; requestRebind() is called after the lock is released.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        return true;
    }
}
