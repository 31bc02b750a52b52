/*
 * View binding that pairs a FrameLayout root with the ShapeableImageView inside it that has ID
 * banner. bind requires that child and throws when it cannot be found, and inflate always binds
 * the root it has just inflated.
 */
package com.tortario.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.ads.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * View references for item_banner_inhouse: the image of an in-house banner.
 */
public final class ItemBannerInhouseBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ShapeableImageView banner;

    public ItemBannerInhouseBinding(@NonNull FrameLayout rootView, @NonNull ShapeableImageView banner) {
        this.rootView = rootView;
        this.banner = banner;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBannerInhouseBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here, and with attachToParent true it must not be
        // null, or addView throws.
        View root = inflater.inflate(R.layout.item_banner_inhouse, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBannerInhouseBinding bind(@NonNull View root) {
        int id;
        missingId: {
            id = R.id.banner;
            // findChildViewById looks below the root and skips the root itself, so an ID on the
            // root would not satisfy it.
            ShapeableImageView banner = ViewBindings.findChildViewById(root, id);
            if (banner == null) {
                break missingId;
            }
            return new ItemBannerInhouseBinding((FrameLayout) root, banner);
        }
        // Reached only by the break, and the message carries the full resource name of the missing
        // ID.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
