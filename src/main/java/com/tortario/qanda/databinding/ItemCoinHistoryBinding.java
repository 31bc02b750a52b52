/*
 * Gives code that fills one wallet-history row typed references to the row's four text views under
 * a LinearLayout root. Both inflate overloads end in bind. bind looks each view up by id in a
 * fixed order and builds the binding only when all four are found; otherwise it throws, naming the
 * first id that was absent. The fields are final and set once, so a binding always refers to the
 * views of one root.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of item_coin_history.xml: one wallet action: its date, title, coin change and expiry line.
 */
public final class ItemCoinHistoryBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.TextView ivUseCoinDesc;

    @NonNull
    public final android.widget.TextView tvChangeCoin;

    @NonNull
    public final android.widget.TextView tvCoinDateTime;

    @NonNull
    public final android.widget.TextView tvTitle;

    private ItemCoinHistoryBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView ivUseCoinDesc, @NonNull android.widget.TextView tvChangeCoin, @NonNull android.widget.TextView tvCoinDateTime, @NonNull android.widget.TextView tvTitle) {
        this.rootView = rootView;
        this.ivUseCoinDesc = ivUseCoinDesc;
        this.tvChangeCoin = tvChangeCoin;
        this.tvCoinDateTime = tvCoinDateTime;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCoinHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCoinHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attach set to false, so the inflater builds layout params of
        // the parent's type while the view stays detached; attaching is then done by hand. A null
        // parent with attachToParent true throws at addView.
        View root = inflater.inflate(com.tortario.qanda.R.layout.item_coin_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCoinHistoryBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the lookup, so after a break id still holds the missing
        // view's id. If only tv_change_coin is absent, tv_coin_date_time and tv_title are never
        // searched and the message ends in "id/tv_change_coin".
        missingId: {
            id = com.tortario.qanda.R.id.iv_use_coin_desc;
            android.widget.TextView ivUseCoinDesc = ViewBindings.findChildViewById(rootView, id);
            if (ivUseCoinDesc == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.tv_change_coin;
            android.widget.TextView tvChangeCoin = ViewBindings.findChildViewById(rootView, id);
            if (tvChangeCoin == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.tv_coin_date_time;
            android.widget.TextView tvCoinDateTime = ViewBindings.findChildViewById(rootView, id);
            if (tvCoinDateTime == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.tv_title;
            android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            // Throws ClassCastException if the layout's top view is not a LinearLayout.
            return new ItemCoinHistoryBinding((android.widget.LinearLayout) rootView, ivUseCoinDesc, tvChangeCoin, tvCoinDateTime, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
