/*
 * Binds item_banner_powerlink to typed view references. inflate always inflates without attaching
 * and then hands the root to bind. bind looks up container, adImage, headline and description in
 * that order. The first id that is missing throws a NullPointerException that names its resource.
 * The layout root must be a FrameLayout.
 */
package com.tortario.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.ads.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * View references for item_banner_powerlink: a Naver PowerLink text ad with an optional image.
 */
public final class ItemBannerPowerlinkBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final MaterialCardView container;

    @NonNull
    public final ShapeableImageView adImage;

    @NonNull
    public final TextView headline;

    @NonNull
    public final TextView description;

    public ItemBannerPowerlinkBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView container, @NonNull ShapeableImageView adImage, @NonNull TextView headline, @NonNull TextView description) {
        this.rootView = rootView;
        this.container = container;
        this.adImage = adImage;
        this.headline = headline;
        this.description = description;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBannerPowerlinkBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated unattached so bind receives the layout's own root rather than the
        // parent; parent must be non-null when attachToParent is true, since addView is then
        // called on it.
        View root = inflater.inflate(R.layout.item_banner_powerlink, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBannerPowerlinkBinding bind(@NonNull View root) {
        // Holds the id being looked up, so after a break the error names the first view that was
        // missing.
        int id;
        // A break from this labeled block skips the return and falls through to the error.
        missingId: {
            id = R.id.container;
            MaterialCardView container = ViewBindings.findChildViewById(root, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.adImage;
            ShapeableImageView adImage = ViewBindings.findChildViewById(root, id);
            if (adImage == null) {
                break missingId;
            }
            id = R.id.headline;
            TextView headline = ViewBindings.findChildViewById(root, id);
            if (headline == null) {
                break missingId;
            }
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(root, id);
            if (description == null) {
                break missingId;
            }
            // Throws ClassCastException if the layout root is not a FrameLayout.
            return new ItemBannerPowerlinkBinding((FrameLayout) root, container, adImage, headline, description);
        }
        // getResourceName returns the full name in package:type/entry form.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
