/*
 * Gives typed access to the five views of the multi-image crop screen, including the ViewPager2
 * that holds the pages. Both inflate overloads lead to bind, which looks up each id in order. bind
 * throws a NullPointerException naming the first id it cannot find; otherwise it stores all five
 * views through the private constructor. getRoot returns the root for the fragment to show.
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
 * View binding of frag_multiple_image_crop.xml: the gallery pages cropped one after the other.
 */
public final class FragMultipleImageCropBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final com.google.android.material.button.MaterialButton confirmButton;

    @NonNull
    public final android.widget.TextView title;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final android.widget.ImageView transitionImage;

    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;

    /**
     * Private, so each instance comes from bind with every view already checked.
     */
    private FragMultipleImageCropBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.google.android.material.button.MaterialButton confirmButton, @NonNull android.widget.TextView title, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull android.widget.ImageView transitionImage, @NonNull androidx.viewpager2.widget.ViewPager2 viewPager) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.title = title;
        this.toolbar = toolbar;
        this.transitionImage = transitionImage;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragMultipleImageCropBinding inflate(@NonNull LayoutInflater inflater) {
        // No container is given, so the root's layout_ attributes produce no layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragMultipleImageCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by the addView below rather than by the inflater; that call needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(com.tortario.scanner.R.layout.frag_multiple_image_crop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Because bind follows the attach, a missing view throws after the root may already be in
        // parent.
        return bind(root);
    }

    @NonNull
    public static FragMultipleImageCropBinding bind(@NonNull View rootView) {
        // Changed before each search so the throw can report the id that failed.
        int id;
        // A break exits to the throw after this block; only a complete lookup returns.
        missingId: {
            id = com.tortario.scanner.R.id.confirm_button;
            com.google.android.material.button.MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.title;
            android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.toolbar;
            androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.transition_image;
            android.widget.ImageView transitionImage = ViewBindings.findChildViewById(rootView, id);
            if (transitionImage == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.view_pager;
            // Like the other lookups, this searches beneath rootView only.
            androidx.viewpager2.widget.ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            // The cast throws ClassCastException when the root is not a ConstraintLayout.
            return new FragMultipleImageCropBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, confirmButton, title, toolbar, transitionImage, viewPager);
        }
        // Example: if transition_image is absent, the first three ids were found, view_pager is
        // never searched, and the message names id/transition_image.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
