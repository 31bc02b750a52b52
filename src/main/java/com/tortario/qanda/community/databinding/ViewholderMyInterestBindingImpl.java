package com.tortario.qanda.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.sdk.R;

public class ViewholderMyInterestBindingImpl extends ViewholderMyInterestBinding  {

    /**
     * Maps view ids to slots in the bindings array. The root takes slot 0, and slots 2 and 3 fill
     * the two view fields.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id_2.title, 1);
        sViewsWithIds.put(R.id_2.right_text, 2);
        sViewsWithIds.put(R.id_2.interest_recycler, 3);
    }

    // Non-zero while bindings are pending
    public long mDirtyFlags = -1L;

    public ViewholderMyInterestBindingImpl(f_2 bindingComponent, @NonNull View root) {
        // 4 is the array size, covering slots 0 through 3 from the map above.
        this(bindingComponent, root, ViewDataBinding.p(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ViewholderMyInterestBindingImpl(f_2 bindingComponent, @NonNull View root,
            Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[2]
            , (RecyclerView) bindings[3]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id_2.dataBinding, this);
        // A fresh binding is marked dirty, so k() reports pending work until f() clears it.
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
            // Any non-zero flag counts as pending. This read holds the same lock that m() and f()
            // write under.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean x(int variableId, @Nullable Object variable)  {
        // This always accepts the variable without storing it, because the layout declares no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean q(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void f() {
        synchronized(this) {
            // Clearing the flags binds nothing here, since there are no variables or observed
            // fields.
            mDirtyFlags = 0;
        }
    }
}
