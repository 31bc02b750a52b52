/*
 * Declares the typed fields of a data-binding layout for the coin history balance card and filter
 * spinner. Being abstract, it is completed by a concrete subclass for this layout, which
 * ViewDataBinding returns. inflate and bind both ask ViewDataBinding to create or attach that
 * binding using the default binding component. Fields are set once in the constructor from views
 * passed in already found.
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
 * Data binding of view_coin_history_body.xml: the history list's balance card (normal, bonus and expiring coins, the coin info button) and the filter spinner.
 */
public abstract class ViewCoinHistoryBodyBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout btnCoinInfo;

    @NonNull
    public final android.widget.RelativeLayout spinner;

    @NonNull
    public final android.widget.TextView tvBonusCoinValue;

    @NonNull
    public final android.widget.TextView tvGifticonCoin;

    @NonNull
    public final android.widget.TextView tvNormalCoinValue;

    @NonNull
    public final android.widget.TextView tvSpinner;

    @NonNull
    public final android.widget.TextView tvTotalGifticonValue;

    /**
     * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding. The remaining
     * views arrive in the same order as the fields, which is alphabetical by name.
     */
    protected ViewCoinHistoryBodyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout btnCoinInfo
        , android.widget.RelativeLayout spinner
        , android.widget.TextView tvBonusCoinValue
        , android.widget.TextView tvGifticonCoin
        , android.widget.TextView tvNormalCoinValue
        , android.widget.TextView tvSpinner
        , android.widget.TextView tvTotalGifticonValue
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCoinInfo = btnCoinInfo;
        this.spinner = spinner;
        this.tvBonusCoinValue = tvBonusCoinValue;
        this.tvGifticonCoin = tvGifticonCoin;
        this.tvNormalCoinValue = tvNormalCoinValue;
        this.tvSpinner = tvSpinner;
        this.tvTotalGifticonValue = tvTotalGifticonValue;
    }

    @NonNull
    public static ViewCoinHistoryBodyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates through the data binding library with the default component;
        // with attachToRoot true the layout is added to root.
        return ViewDataBinding.inflateInternal(inflater, com.tortario.qanda.R.layout.view_coin_history_body, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewCoinHistoryBodyBinding inflate(@NonNull LayoutInflater inflater) {
        // No-parent form; nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCoinHistoryBodyBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout; the cast relies on ViewDataBinding.bind
        // returning the binding registered for view_coin_history_body.
        return (ViewCoinHistoryBodyBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.tortario.qanda.R.layout.view_coin_history_body);
    }
}
