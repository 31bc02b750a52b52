package com.tortario.qanda.community.databinding;

import app.util.y_2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import w6.a_2;

/**
 * bind() fails fast with a NullPointerException naming the first missing id.
 */
public final class LayoutLevelBinding implements a_2 {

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
        // id is updated before each lookup, so the message names the view that was not found.
        int id = 2131363251;
        ShapeableImageView levelIcon = (ShapeableImageView) y_2.I(2131363251, rootView);
        if (levelIcon != null) {
            id = 2131363253;
            TextView levelText = (TextView) y_2.I(2131363253, rootView);
            if (levelText != null) {
                // The root must be a ConstraintLayout, or the cast throws.
                return new LayoutLevelBinding((ConstraintLayout) rootView, levelIcon, levelText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
