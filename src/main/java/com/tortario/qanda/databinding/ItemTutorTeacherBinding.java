package com.tortario.qanda.databinding;

import app.util.y_2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import w6.a_2;

/**
 * Holds the name, profile and badge views of a tutor row, with a ConstraintLayout root.
 */
public final class ItemTutorTeacherBinding implements a_2 {
    @NonNull
    public final ShapeableImageView badgeImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ShapeableImageView profileImage;

    @NonNull
    public final ConstraintLayout rootLayout;

    public ItemTutorTeacherBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView nameText,
            @NonNull ShapeableImageView profileImage, @NonNull ShapeableImageView badgeImage) {
        this.rootLayout = rootLayout;
        this.nameText = nameText;
        this.profileImage = profileImage;
        this.badgeImage = badgeImage;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    /**
     * Binds an already inflated view. rootView must be a ConstraintLayout, because that cast runs
     * before any lookup.
     */
    @NonNull
    public static ItemTutorTeacherBinding bind(@NonNull View rootView) {
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
        // i tracks the view being looked up, so the exception names the first one missing.
        int i = 2131362451;
        TextView nameText = (TextView) y_2.I(2131362451, rootView);
        if (nameText != null) {
            i = 2131363753;
            ShapeableImageView profileImage = (ShapeableImageView) y_2.I(2131363753, rootView);
            if (profileImage != null) {
                i = 2131363953;
                ShapeableImageView badgeImage = (ShapeableImageView) y_2.I(2131363953, rootView);
                if (badgeImage != null) {
                    // The name comes before the images here, which is not the order the fields are
                    // declared in.
                    return new ItemTutorTeacherBinding(rootLayout, nameText, profileImage, badgeImage);
                }
            }
        }
        // getResourceName throws Resources.NotFoundException if the id has no resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
