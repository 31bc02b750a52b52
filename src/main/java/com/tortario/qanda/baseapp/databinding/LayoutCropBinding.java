/*
 * Pairs a root view with the CropImageView and CropOverlayView under it, as a plain holder. It has
 * a public constructor and no inflate or bind, so whoever builds it must already have found both
 * views. getRoot returns the root exactly as passed.
 */
package com.tortario.qanda.baseapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tortario.qanda.baseapp.ui.crop.CropImageView;
import com.tortario.qanda.baseapp.ui.crop.CropOverlayView;

/**
 * Holds the crop layout merged into CropView: the image and the crop overlay drawn over it.
 */
public final class LayoutCropBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final CropImageView image;
    @NonNull
    public final CropOverlayView cropOverlay;

    public LayoutCropBinding(@NonNull View rootView, @NonNull CropImageView image, @NonNull CropOverlayView cropOverlay) {
        this.rootView = rootView;
        this.image = image;
        this.cropOverlay = cropOverlay;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
