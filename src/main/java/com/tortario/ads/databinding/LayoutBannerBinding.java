/*
 * Holds view references for the banner layout and builds them either by inflating it or from an
 * existing root. bind looks up each network's included root by id, wraps each one in its own child
 * binding, and stops at the first id it cannot find. The layout is always inflated unattached and
 * then added by hand.
 */
package com.tortario.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.ads.R;

/**
 * View references for layout_banner: one included layout per ad network, of which BannerView
 * shows one at a time.
 */
public final class LayoutBannerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final ItemBannerAdfitBinding adfit;

    @NonNull
    public final ItemBannerAdmobBinding admob;

    @NonNull
    public final ItemBannerInhouseBinding inhouse;

    @NonNull
    public final ItemBannerNamBinding nam;

    @NonNull
    public final ItemBannerPowerlinkBinding powerLink;

    public LayoutBannerBinding(@NonNull FrameLayout rootLayout, @NonNull ItemBannerAdfitBinding adfit,
            @NonNull ItemBannerAdmobBinding admob, @NonNull ItemBannerInhouseBinding inhouse,
            @NonNull ItemBannerNamBinding nam, @NonNull ItemBannerPowerlinkBinding powerLink) {
        this.rootLayout = rootLayout;
        this.adfit = adfit;
        this.admob = admob;
        this.inhouse = inhouse;
        this.nam = nam;
        this.powerLink = powerLink;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LayoutBannerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // With attachToParent the layout is added to parent, and inflate returns parent; the
        // binding is then made from the added child.
        View root = inflater.inflate(R.layout.layout_banner, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBannerBinding bind(@NonNull View root) {
        // Set just before each lookup, so after a break it still holds the id that was not found.
        int id;
        // Breaking out of this labeled block skips the return and falls through to the exception,
        // so the lookups run in order and only the first missing view is reported.
        missingId: {
            id = R.id.adfit;
            View adfit = ViewBindings.findChildViewById(root, id);
            if (adfit == null) {
                break missingId;
            }
            id = R.id.admob;
            View admob = ViewBindings.findChildViewById(root, id);
            if (admob == null) {
                break missingId;
            }
            id = R.id.inhouse;
            View inhouse = ViewBindings.findChildViewById(root, id);
            if (inhouse == null) {
                break missingId;
            }
            id = R.id.nam;
            View nam = ViewBindings.findChildViewById(root, id);
            if (nam == null) {
                break missingId;
            }
            id = R.id.powerLink;
            View powerLink = ViewBindings.findChildViewById(root, id);
            if (powerLink == null) {
                break missingId;
            }
            // The root is cast to FrameLayout, so a root of another type throws
            // ClassCastException; each found child view is handed to its own binding's bind.
            return new LayoutBannerBinding((FrameLayout) root, ItemBannerAdfitBinding.bind(adfit),
                    ItemBannerAdmobBinding.bind(admob), ItemBannerInhouseBinding.bind(inhouse),
                    ItemBannerNamBinding.bind(nam), ItemBannerPowerlinkBinding.bind(powerLink));
        }
        // getResourceName turns the id into its resource name so the message names the missing
        // view.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
