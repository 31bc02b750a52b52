package com.tortario.qanda.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.community.model.AdType;

public abstract class ViewholderAdDirectBinding extends ViewDataBinding {

    /**
     * Fixed at 0 by the static block.
     */
    public static final int viewType;

    public AdType.DirectAd mDirectAd;

    /**
     * placeHolder and adDirectAdItem are bindings of nested layouts, not plain views.
     */
    @NonNull
    public final ItemFeedAdPlaceHolderBinding placeHolder;
    @NonNull
    public final CommunityFeedInhouseBodyBinding adDirectAdItem;

    static {
        viewType = 0;
    }

  public ViewholderAdDirectBinding(Object bindingComponent, View root
        , ItemFeedAdPlaceHolderBinding placeHolder
        , CommunityFeedInhouseBodyBinding adDirectAdItem
        ) {
        super(bindingComponent, root, 1);
        this.placeHolder = placeHolder;
        this.adDirectAdItem = adDirectAdItem;
    }
    /**
     * Implementations store the ad in mDirectAd.
     */
    public abstract void setDirectAd(AdType.DirectAd directAd);
}
