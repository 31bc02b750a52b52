package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import c5.j;

import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;
import com.tortario.qanda.shop.history.ui.CoinHistoryFragmentViewModel;

// A class to describe variables for the binding expressions.
public class FragmentCoinHistoryBindingImpl extends FragmentCoinHistoryBinding {

    public static final j.d_2 sIncludes = new j.d_2(4);
    public static final SparseIntArray sViewsWithIds;
    /* flag mapping
        flag 0 (0x1L): layoutError
        flag 2 (0x4L): invalidate all
    flag mapping end*/
    public long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout mboundView0;

    static {
        String[] includedLayouts = {"layout_error"};
        // The included layout_error takes slot 1 under root slot 0.
        sIncludes.a(0, new int[] {1}, new int[] {2131558969}, includedLayouts);
        sViewsWithIds = new SparseIntArray();
        // The list takes slot 2 and progress takes slot 3. Together with slots 0 and 1, that is
        // the 4 passed to j.o.
        sViewsWithIds.put(2131363844, 2);
        sViewsWithIds.put(android.R.id.progress, 3);
    }

    public FragmentCoinHistoryBindingImpl(c5.f_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, j.o(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentCoinHistoryBindingImpl(c5.f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (LayoutErrorBinding) bindings[1]
            , (ProgressBar) bindings[3]
            , (RecyclerView) bindings[2]
            );
        // Link the included layout's binding back to this one.
        j includedBinding = this.layoutError;
        if (includedBinding != null) {
            includedBinding.j_3 = this;
        }
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(2131362512, this);
        m();
    }

    @Override
    public final void m() {
        synchronized(this) {
                // Per the flag mapping, 0x4 is invalidate-all. The included binding is invalidated
                // too.
                mDirtyFlags = 0x4L;
        }
        layoutError.m();
        s();
    }

    @Override
    public final boolean k() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here.
        if (layoutError.k()) {
            return true;
        }
        return false;
    }

    // The view model is accepted, but no binding expression reads it.
    @Override
    public final boolean v(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 44 is accepted. Any other id returns false.
        if (44 == variableId) {
            CoinHistoryFragmentViewModel viewModel = (CoinHistoryFragmentViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Calls do nothing here.
     */
    @Override
    public final void onRetry() {}


    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutError((LayoutErrorBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutError(LayoutErrorBinding LayoutError, int fieldId) {
        // Only field id 0 marks layoutError dirty. Other ids leave the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void u(r5.j lifecycleOwner) {
        super.u(lifecycleOwner);
        // The lifecycle owner is forwarded to the included binding after super.
        layoutError.u(lifecycleOwner);
    }

    @Override
    public final void e() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // No views of this layout are written. The pass clears the flags and calls
        // layoutError.f().
        layoutError.f();
    }
}
