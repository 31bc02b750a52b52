package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * ViewCoinHistoryBodyBinding for view_coin_history_body.xml: no binding expressions; slot 0 is the root, then one slot per view with an id.
 */
public class ViewCoinHistoryBodyBindingImpl extends ViewCoinHistoryBodyBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(com.tortario.qanda.R.id.btn_coin_info, 1);
        sViewsWithIds.put(com.tortario.qanda.R.id.spinner, 2);
        sViewsWithIds.put(com.tortario.qanda.R.id.tv_bonus_coin_value, 3);
        sViewsWithIds.put(com.tortario.qanda.R.id.tv_gifticon_coin, 4);
        sViewsWithIds.put(com.tortario.qanda.R.id.tv_normal_coin_value, 5);
        sViewsWithIds.put(com.tortario.qanda.R.id.tv_spinner, 6);
        sViewsWithIds.put(com.tortario.qanda.R.id.tv_total_gifticon_value, 7);
    }

    public ViewCoinHistoryBodyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ViewCoinHistoryBodyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        return true;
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
