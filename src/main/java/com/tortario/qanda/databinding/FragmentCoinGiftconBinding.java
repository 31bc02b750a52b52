/*
 * Collects the views of fragment_coin_giftcon into typed fields: a nested binding for the included
 * error layout, a progress bar and two RecyclerViews. Inflation goes through bind, which checks
 * ids in the order error, progress, recycler_view_basic, recycler_view_premium. bind throws a
 * NullPointerException naming the first id it cannot find.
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
 * View binding of fragment_coin_giftcon.xml: the gifticon tab: a horizontal list of premium gifticons over the basic ones, a progress bar and the error page.
 */
public final class FragmentCoinGiftconBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;

    /**
     * Not a View but a binding of the included error layout, built in bind from the view found
     * under R.id.error.
     */
    @NonNull
    public final com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding error;

    @NonNull
    public final android.widget.ProgressBar progress;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerViewBasic;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerViewPremium;

    private FragmentCoinGiftconBinding(@NonNull android.widget.FrameLayout rootView, @NonNull com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding error, @NonNull android.widget.ProgressBar progress, @NonNull androidx.recyclerview.widget.RecyclerView recyclerViewBasic, @NonNull androidx.recyclerview.widget.RecyclerView recyclerViewPremium) {
        this.rootView = rootView;
        this.error = error;
        this.progress = progress;
        this.recyclerViewBasic = recyclerViewBasic;
        this.recyclerViewPremium = recyclerViewPremium;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCoinGiftconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent requires a non-null parent, since the view is added with
     * parent.addView after inflating with attachToRoot false.
     */
    @NonNull
    public static FragmentCoinGiftconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(com.tortario.qanda.R.layout.fragment_coin_giftcon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCoinGiftconBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still set to that lookup, so the
        // exception below names the missing view.
        missingId: {
            id = com.tortario.qanda.R.id.error;
            // Found as a plain View first, because the null check must run before the nested bind
            // receives it.
            View error_ = ViewBindings.findChildViewById(rootView, id);
            if (error_ == null) {
                break missingId;
            }
            // Wrapping happens only after the null check; the resulting binding, not the raw view,
            // is what the constructor stores.
            com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding error = com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding.bind(error_);
            id = com.tortario.qanda.R.id.progress;
            android.widget.ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.recycler_view_basic;
            androidx.recyclerview.widget.RecyclerView recyclerViewBasic = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewBasic == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.recycler_view_premium;
            androidx.recyclerview.widget.RecyclerView recyclerViewPremium = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewPremium == null) {
                break missingId;
            }
            // The cast assumes the layout's root is a FrameLayout and throws ClassCastException
            // otherwise.
            return new FragmentCoinGiftconBinding((android.widget.FrameLayout) rootView, error, progress, recyclerViewBasic, recyclerViewPremium);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
