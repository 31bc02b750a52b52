package com.tortario.ads.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.kakao.adfit.ads.na.AdFitBizBoardAdTemplateLayout;

import w6.a_2;

/**
 * The ad template layout is both the only field and the root, so there is no wrapper view.
 */
public final class ItemBannerAdfitBinding implements a_2 {

    @NonNull
    public final AdFitBizBoardAdTemplateLayout adView;

    public ItemBannerAdfitBinding(@NonNull AdFitBizBoardAdTemplateLayout adView) {
        this.adView = adView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return adView;
    }

}
