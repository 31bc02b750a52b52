package com.tortario.qanda.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import c5.f_2;
import c5.j;

public class ViewCoinHistoryMyCoinHeaderBindingImpl extends ViewCoinHistoryMyCoinHeaderBinding {

    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131364723, 1);
        sViewsWithIds.put(2131364719, 2);
        sViewsWithIds.put(2131364792, 3);
        sViewsWithIds.put(2131362105, 4);
    }

    public ViewCoinHistoryMyCoinHeaderBindingImpl(f_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, j.o(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ViewCoinHistoryMyCoinHeaderBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (com.google.android.material.button.MaterialButton) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(2131362512, this);
        m();
    }

    @Override
    public final void m() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public final boolean v(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void e() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
