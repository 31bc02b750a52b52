package com.tortario.ads.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import c5.j;

/**
 * Exposes only the inner FrameLayout. The root ConstraintLayout gets no field.
 */
public abstract class ItemBannerAdmobBinding extends j {

    @NonNull
    public final FrameLayout frameLayout;

    public ItemBannerAdmobBinding(Object _bindingComponent, View _root
        , FrameLayout frameLayout
    ) {
        super(0, _root, _bindingComponent);
        this.frameLayout = frameLayout;
    }

}
