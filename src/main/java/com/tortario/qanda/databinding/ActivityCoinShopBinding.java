/*
 * Gives the coin shop screen typed access to its seven views, found by id under the root; none of
 * them is a nested binding. inflate inflates the layout and passes its root to bind, which checks
 * every id in a fixed order before building the object. The tab strip and the ViewPager2 are only
 * held side by side; nothing here connects the tabs to the pages, so the caller has to link them.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.tortario.qanda.R;

/**
 * View binding of activity_coin_shop.xml: the coin shop's toolbar (coin balance, coupon button), tab strip and pager.
 */
public final class ActivityCoinShopBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCoin;

    @NonNull
    public final ImageView ivCoupon;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarCoinCount;

    @NonNull
    public final TextView toolbarTitle;

    /**
     * Private; only bind reaches it, once all seven lookups have produced non-null views.
     */
    private ActivityCoinShopBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCoin,
            @NonNull ImageView ivCoupon, @NonNull ViewPager2 pager, @NonNull TabLayout tabs,
            @NonNull Toolbar toolbar, @NonNull TextView toolbarCoinCount, @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        this.ivCoin = ivCoin;
        this.ivCoupon = ivCoupon;
        this.pager = pager;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.toolbarCoinCount = toolbarCoinCount;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCoinShopBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument inflate with no parent, so the returned root is detached and
        // has no layout parameters from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCoinShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, when given, only shapes layout parameters because attachToRoot is false.
        // attachToParent then decides whether the root is actually added, which requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_coin_shop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCoinShopBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order iv_coin, iv_coupon, pager, tabs, toolbar, toolbar_coin_count,
        // toolbar_title. When several views are absent, the exception names the earliest one in
        // this order.
        missingId: {
            id = R.id.iv_coin;
            ImageView ivCoin = ViewBindings.findChildViewById(rootView, id);
            if (ivCoin == null) {
                break missingId;
            }
            id = R.id.iv_coupon;
            ImageView ivCoupon = ViewBindings.findChildViewById(rootView, id);
            if (ivCoupon == null) {
                break missingId;
            }
            id = R.id.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }
            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }
            id = R.id.toolbar;
            // findChildViewById casts to whatever type the variable asks for. A view with id
            // toolbar that is not an androidx.appcompat Toolbar fails here with ClassCastException
            // rather than with the missing-id exception.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.toolbar_coin_count;
            TextView toolbarCoinCount = ViewBindings.findChildViewById(rootView, id);
            if (toolbarCoinCount == null) {
                break missingId;
            }
            id = R.id.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }
            // The root itself must be a LinearLayout; any other root type throws
            // ClassCastException at this cast.
            return new ActivityCoinShopBinding((LinearLayout) rootView, ivCoin, ivCoupon, pager, tabs, toolbar,
                    toolbarCoinCount, toolbarTitle);
        }
        // Reached only by a break, with id still holding the view that failed. getResourceName
        // resolves it, for example to a name ending in id/tabs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
