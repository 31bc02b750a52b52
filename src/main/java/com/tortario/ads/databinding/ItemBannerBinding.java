package com.tortario.ads.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.tortario.qanda.advertisement.utils.BannerView;

import w6.a_2;

public final class ItemBannerBinding implements a_2 {

    @NonNull
    public final BannerView topBanner;

    @NonNull
    public final BannerView bottomBanner;

    public ItemBannerBinding(@NonNull BannerView topBanner, @NonNull BannerView bottomBanner) {
        this.topBanner = topBanner;
        this.bottomBanner = bottomBanner;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // The top banner is the root. bottomBanner is reachable only through its field.
        return topBanner;
    }

}
