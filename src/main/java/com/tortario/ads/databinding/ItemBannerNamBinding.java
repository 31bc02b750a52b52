package com.tortario.ads.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd;

import w6.a_2;

public final class ItemBannerNamBinding implements a_2 {

    @NonNull
    public final AdPopcornSSPBannerAd topBanner;

    @NonNull
    public final AdPopcornSSPBannerAd bottomBanner;

    public ItemBannerNamBinding(@NonNull AdPopcornSSPBannerAd topBanner,
        @NonNull AdPopcornSSPBannerAd bottomBanner) {
        this.topBanner = topBanner;
        this.bottomBanner = bottomBanner;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // topBanner is the root. Code that needs bottomBanner must use the field.
        return topBanner;
    }

}
