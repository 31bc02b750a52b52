/*
 * Binds the item_multi_image_crop layout, holding its ConstraintLayout root, an ImageCropView and
 * an ImageView. Callers inflate through either inflate method or hand an inflated view to bind.
 * bind checks crop_view and then image_view and throws NullPointerException naming the first one
 * not found, so a built instance never holds nulls.
 */
package com.tortario.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of item_multi_image_crop.xml: one gallery page and its crop frame.
 */
public final class ItemMultiImageCropBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Typed as the app's own ImageCropView, so the lookup in bind fails with ClassCastException if
     * crop_view is declared as a different class.
     */
    @NonNull
    public final com.tortario.scanner.ui.view.ImageCropView cropView;

    @NonNull
    public final android.widget.ImageView imageView;

    private ItemMultiImageCropBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.tortario.scanner.ui.view.ImageCropView cropView, @NonNull android.widget.ImageView imageView) {
        this.rootView = rootView;
        this.cropView = cropView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMultiImageCropBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMultiImageCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the item's own root is returned; a given parent
        // still lends its layout params even when attachToParent is false.
        View root = inflater.inflate(com.tortario.scanner.R.layout.item_multi_image_crop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMultiImageCropBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = com.tortario.scanner.R.id.crop_view;
            com.tortario.scanner.ui.view.ImageCropView cropView = ViewBindings.findChildViewById(rootView, id);
            if (cropView == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.image_view;
            android.widget.ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout; another root type throws ClassCastException
            // instead of the missing-view error.
            return new ItemMultiImageCropBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, cropView, imageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
