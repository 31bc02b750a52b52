/*
 * Concrete coin history binding: it maps four slots, builds the error page's binding from slot 1,
 * and keeps one flag that executeBindings clears without touching any view.
 */
package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * FragmentCoinHistoryBinding for fragment_coin_history.xml: no binding expressions; slot 0 is the root, then one slot per view with an id.
 */
public class FragmentCoinHistoryBindingImpl extends FragmentCoinHistoryBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(com.tortario.qanda.R.id.error, 1);
        sViewsWithIds.put(com.tortario.qanda.R.id.progress, 2);
        sViewsWithIds.put(com.tortario.qanda.R.id.recycler_view, 3);
    }

    public FragmentCoinHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentCoinHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is wrapped by calling LayoutNetworkErrorBinding.bind on the mapped view, not
        // through an include table. This binding therefore never forwards invalidation or
        // execution to it.
        super(bindingComponent, root, 0
            , com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding.bind((View) bindings[1])
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The single flag 1 has no view reads behind it. It keeps hasPendingBindings true
            // until executeBindings clears it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id without storing anything, so mVm changes only through setVm.
        return true;
    }

    @Override
    public void setVm(@Nullable com.tortario.qanda.shop.history.ui.CoinHistoryFragmentViewModel vm) {
        // Stores the model without setting a flag or requesting a rebind, because no expression
        // reads it.
        this.mVm = vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
