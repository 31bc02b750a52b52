/*
 * Abstract data-binding base for the coin history layout: it holds three views and a nullable view
 * model, and provides inflate and bind factories. Both factories resolve the concrete binding
 * through DataBindingUtil's default component. The subclass sets how many local fields are
 * observed through _localFieldCount, and FragmentCoinHistoryBindingImpl passes 0.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of fragment_coin_history.xml: the coin history tab: one list (header, balance body, wallet actions), a progress bar and the error page.
 */
public abstract class FragmentCoinHistoryBinding extends ViewDataBinding {
    @NonNull
    public final com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding error;

    @NonNull
    public final android.widget.ProgressBar progress;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @Nullable
    protected com.tortario.qanda.shop.history.ui.CoinHistoryFragmentViewModel mVm;

    protected FragmentCoinHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding error
        , android.widget.ProgressBar progress
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.error = error;
        this.progress = progress;
        this.recyclerView = recyclerView;
    }

    public abstract void setVm(@Nullable com.tortario.qanda.shop.history.ui.CoinHistoryFragmentViewModel vm);

    @Nullable
    public com.tortario.qanda.shop.history.ui.CoinHistoryFragmentViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static FragmentCoinHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, com.tortario.qanda.R.layout.fragment_coin_history, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCoinHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attaching, so the root gets no layout parameters from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCoinHistoryBinding bind(@NonNull View view) {
        // The layout id tells bind which binding class to create for view, and the result is cast
        // to this type.
        return (FragmentCoinHistoryBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.tortario.qanda.R.layout.fragment_coin_history);
    }
}
