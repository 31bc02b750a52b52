package com.tortario.qanda.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import c5.f_2;
import c5.j;

import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;

public class FragAcceptedCommentListBindingImpl extends FragAcceptedCommentListBinding {

    /**
     * 7 slots: root 0, forbidden view 1, shimmer include 2, error include 3, and views found by id
     * in 4 to 6.
     */
    public static final j.d_2 includes = new j.d_2(7);
    public static final SparseIntArray viewIndices;
    public long dirtyFlags = -1;

    static {
        // Layout ids and names pair by position, so shimmer lands in slot 2 and error in slot 3.
        includes.a(0, new int[]{2, 3}, new int[]{2131559178, 2131558969},
                new String[]{"shimmer_profile_comment", "layout_error"});
        viewIndices = new SparseIntArray();
        // Slot 1 is wrapped with LayoutForbiddenViewBinding.bind rather than the include table, so
        // q never tracks it and e and m never touch it.
        viewIndices.put(2131362831, 1);
        viewIndices.put(2131364144, 4);
        viewIndices.put(2131363844, 5);
        viewIndices.put(2131362643, 6);
    }

    public FragAcceptedCommentListBindingImpl(final f_2 bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, j.o(bindingComponent, root, 7, includes, viewIndices));
    }

    private FragAcceptedCommentListBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
        // If slot 1 is null, the forbidden binding is null and bind is not called.
        super(bindingComponent, root, (LinearLayout) bindings[6], (LayoutErrorBinding) bindings[3],
                bindings[1] != null ? LayoutForbiddenViewBinding.bind((View) bindings[1]) : null,
                (RecyclerView) bindings[5], (ShimmerProfileCommentBinding) bindings[2],
                (SwipeRefreshLayout) bindings[4]);
        // Each include gets j_3 only when it is present.
        if (this.errorBinding != null) {
            this.errorBinding.j_3 = this;
        }
        ((ConstraintLayout) bindings[0]).setTag(null);
        if (this.shimmerBinding != null) {
            this.shimmerBinding.j_3 = this;
        }
        root.setTag(2131362512, this);
        m();
    }

    @Override
    public final void e() {
        synchronized(this) {
            dirtyFlags = 0;
        }
        // batch finished
        shimmerBinding.f();
        errorBinding.f();
    }

    @Override
    public final void m() {
        synchronized(this) {
                // 0x4 is this binding's own bit; 0x1 and 0x2 are set only by shimmer and error
                // changes.
                dirtyFlags = 0x4L;
        }
        // Both includes are refreshed too, before s.
        shimmerBinding.m();
        errorBinding.m();
        s();
    }

    @Override
    public final boolean k() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checks its own flags, then shimmer, then error; the first pending one returns true.
        if (shimmerBinding.k()) {
            return true;
        }
        if (errorBinding.k()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean v(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final void u(r5.j lifecycleOwner) {
        super.u(lifecycleOwner);
        // Forwarded so both includes get the same lifecycle owner.
        shimmerBinding.u(lifecycleOwner);
        errorBinding.u(lifecycleOwner);
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        // Local field 0 maps to shimmerBinding and 1 to errorBinding; their handlers set bits 0x1
        // and 0x2.
        switch (localFieldId) {
            case 0 :
                return onChangeShimmerBinding((com.tortario.qanda.community.databinding.ShimmerProfileCommentBinding) object, fieldId);
            case 1 :
                return onChangeErrorBinding((com.tortario.qanda.baseapp.databinding.LayoutErrorBinding) object, fieldId);
        }
        return false;
        }
    private boolean onChangeShimmerBinding(com.tortario.qanda.community.databinding.ShimmerProfileCommentBinding ShimmerBinding, int fieldId) {
        switch (fieldId) {
            // Only field id 0 of the include marks this binding dirty; other field ids return
            // false.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeErrorBinding(com.tortario.qanda.baseapp.databinding.LayoutErrorBinding ErrorBinding, int fieldId) {
        switch (fieldId) {
            // Only field id 0 of the include marks this binding dirty; other field ids return
            // false.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
}
