/*
 * Wraps a FrameLayout root, keeping a ConstraintLayout and a shimmer container as fields. bind
 * checks four child ids in a fixed order and builds the binding only when all four are found.
 * Otherwise it throws a NullPointerException that names the first missing id.
 */
package com.tortario.scrapnote.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tortario.scrapnote.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;

public final class ShimmerCardListBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout refreshButton;

    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    public ShimmerCardListBinding(@NonNull FrameLayout rootView,
            @NonNull ConstraintLayout refreshButton, @NonNull ShimmerFrameLayout shimmerLayout) {
        this.rootView = rootView;
        this.refreshButton = refreshButton;
        this.shimmerLayout = shimmerLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ShimmerCardListBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id of the current lookup, so after a break the message names the
        // view that was not found.
        missingId: {
            id = R.id.icon;
            // The icon and title lookups only decide success. Their views are not stored.
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = 2131363847;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131364026;
            ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (shimmerLayout == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // contentLayout is stored in the field refreshButton.
            return new ShimmerCardListBinding((FrameLayout) rootView, contentLayout,
                    shimmerLayout);
        }
        // getResourceName turns the integer id into its resource name for the message. It throws
        // if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
