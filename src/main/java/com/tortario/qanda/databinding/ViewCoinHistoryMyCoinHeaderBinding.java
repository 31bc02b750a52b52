package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of view_coin_history_my_coin_header.xml: the history list's header: the coin balance, the membership status line and the membership button.
 */
public abstract class ViewCoinHistoryMyCoinHeaderBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.button.MaterialButton actionButton;

    @NonNull
    public final android.widget.TextView coinAmountText;

    @NonNull
    public final android.widget.TextView coinTitleText;

    @NonNull
    public final android.widget.TextView tvMembershipStatus;

    protected ViewCoinHistoryMyCoinHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.button.MaterialButton actionButton
        , android.widget.TextView coinAmountText
        , android.widget.TextView coinTitleText
        , android.widget.TextView tvMembershipStatus
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.coinAmountText = coinAmountText;
        this.coinTitleText = coinTitleText;
        this.tvMembershipStatus = tvMembershipStatus;
    }

    @NonNull
    public static ViewCoinHistoryMyCoinHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, com.tortario.qanda.R.layout.view_coin_history_my_coin_header, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewCoinHistoryMyCoinHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCoinHistoryMyCoinHeaderBinding bind(@NonNull View view) {
        return (ViewCoinHistoryMyCoinHeaderBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.tortario.qanda.R.layout.view_coin_history_my_coin_header);
    }
}
