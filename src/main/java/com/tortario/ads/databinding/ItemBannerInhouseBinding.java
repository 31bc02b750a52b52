package com.tortario.ads.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import c5.j;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Exposes only the image view. The ConstraintLayout root gets no field.
 */
public abstract class ItemBannerInhouseBinding extends j {

    @NonNull
    public final ShapeableImageView imageView;

    public ItemBannerInhouseBinding(Object _bindingComponent, View _root
        , ShapeableImageView imageView
    ) {
        super(0, _root, _bindingComponent);
        this.imageView = imageView;
    }

}
