/*
 * View binding for the hero banner image item: a ConstraintLayout root holding one ImageView.
 * inflate builds the view and delegates to bind, which looks up the image and wraps both views in
 * a new instance.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.R;

public final class ItemMainHomeWidgetHeroBannerImageBinding implements ViewBinding {
    @NonNull
    public final ImageView image;

    @NonNull
    public final ConstraintLayout rootLayout;

    public ItemMainHomeWidgetHeroBannerImageBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView image) {
        this.rootLayout = rootLayout;
        this.image = image;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemMainHomeWidgetHeroBannerImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false still lets parent supply layout parameters; the view is
        // added afterwards only on request, and a null parent with attachToParent true throws at
        // addView.
        View root = inflater.inflate(R.layout.item_main_home_widget_hero_banner_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMainHomeWidgetHeroBannerImageBinding bind(@NonNull View rootView) {
        ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
        if (image == null) {
            // getResourceName turns the numeric id into its package-qualified name, so the
            // exception says which view is absent.
            String missingId = rootView.getResources().getResourceName(R.id.image);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ItemMainHomeWidgetHeroBannerImageBinding((ConstraintLayout) rootView, image);
    }
}
