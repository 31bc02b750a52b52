package com.tortario.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.ads.R;
import com.kakao.adfit.ads.na.AdFitBizBoardAdTemplateLayout;

/**
 * View references for item_banner_adfit: the BizBoard template layout is the whole item.
 */
public final class ItemBannerAdfitBinding implements ViewBinding {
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

    @NonNull
    public static ItemBannerAdfitBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_banner_adfit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBannerAdfitBinding bind(@NonNull View root) {
        // The root is the only view, so this cast throws if the layout changes its type.
        return new ItemBannerAdfitBinding((AdFitBizBoardAdTemplateLayout) root);
    }
}
