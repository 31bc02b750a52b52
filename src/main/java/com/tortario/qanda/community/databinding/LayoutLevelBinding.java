/*
 * Binds the level layout by looking up its icon and text children by id and wrapping them together
 * with the root ConstraintLayout. The icon is looked up first, so when both views are missing the
 * exception names the icon.
 */
package com.tortario.qanda.community.databinding;


import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutLevelBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView levelIcon;

    @NonNull
    public final TextView levelText;

    public LayoutLevelBinding(@NonNull ConstraintLayout rootView,
                              @NonNull ShapeableImageView levelIcon,
                              @NonNull TextView levelText
    ) {
        this.rootView = rootView;
        this.levelIcon = levelIcon;
        this.levelText = levelText;
    }

    @NonNull
    public static LayoutLevelBinding bind(@NonNull View rootView) {
        // id is set before each lookup so the thrown message names the view that was missing.
        int id = 2131363251;
        ShapeableImageView levelIcon = (ShapeableImageView) ViewBindings.findChildViewById(rootView, 2131363251);
        if (levelIcon != null) {
            id = 2131363253;
            TextView levelText = (TextView) ViewBindings.findChildViewById(rootView, 2131363253);
            if (levelText != null) {
                // Casting the root throws ClassCastException unless it is a ConstraintLayout.
                return new LayoutLevelBinding((ConstraintLayout) rootView, levelIcon, levelText);
            }
        }
        // getResourceName() turns the last id tried into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
