package com.tortario.qanda.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import c5.f_2;
import c5.j;

public class ViewCoinHistoryBodyBindingImpl extends ViewCoinHistoryBodyBinding {

    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131364721, 1);
        sViewsWithIds.put(2131364722, 2);
        sViewsWithIds.put(2131363131, 3);
        sViewsWithIds.put(2131364885, 4);
        sViewsWithIds.put(2131364886, 5);
        sViewsWithIds.put(2131364772, 6);
        sViewsWithIds.put(2131364887, 7);
        sViewsWithIds.put(2131364765, 8);
        sViewsWithIds.put(2131362417, 9);
        sViewsWithIds.put(2131364854, 10);
    }

    public ViewCoinHistoryBodyBindingImpl(f_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, j.o(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private ViewCoinHistoryBodyBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[7]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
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
