package com.tortario.qanda.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import w6.a_2;

/**
 * Holds the root layout and banner image. getRoot returns the layout passed first, not the image.
 */
public final class ItemMainHomeWidgetHeroBannerImageBinding implements a_2 {
    @NonNull
    public final ImageView bannerImage;

    @NonNull
    public final ConstraintLayout rootLayout;

    public ItemMainHomeWidgetHeroBannerImageBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView bannerImage) {
        this.rootLayout = rootLayout;
        this.bannerImage = bannerImage;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
