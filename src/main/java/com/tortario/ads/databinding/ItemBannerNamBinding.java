package com.tortario.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.ads.R;
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd;

/**
 * View references for item_banner_nam: the AdPopcorn banner view is the whole item.
 */
public final class ItemBannerNamBinding implements ViewBinding {
    @NonNull
    public final AdPopcornSSPBannerAd adPopcornAd;

    public ItemBannerNamBinding(@NonNull AdPopcornSSPBannerAd adPopcornAd) {
        this.adPopcornAd = adPopcornAd;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return adPopcornAd;
    }

    @NonNull
    public static ItemBannerNamBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_banner_nam, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBannerNamBinding bind(@NonNull View root) {
        // The root is the only view, so this cast throws if the layout changes its type.
        return new ItemBannerNamBinding((AdPopcornSSPBannerAd) root);
    }
}
