/*
 * Wraps a ConstraintLayout root together with its cover image, a MaterialCardView, a shimmer
 * container and a title. bind is the only factory: it casts the root and looks up each child by
 * its id.
 */
package com.tortario.scrapnote.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.scrapnote.R;

public final class NoteCoverViewBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView cover;

    @NonNull
    public final MaterialCardView elevationView;

    @NonNull
    public final ShimmerFrameLayout shimmer;

    @NonNull
    public final TextView title;

    /**
     * Arguments are stored as given, with no null checks.
     */
    public NoteCoverViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView cover, @NonNull MaterialCardView elevationView,
            @NonNull ShimmerFrameLayout shimmer, @NonNull TextView title) {
        this.rootView = rootView;
        this.cover = cover;
        this.elevationView = elevationView;
        this.shimmer = shimmer;
        this.title = title;
    }

    @NonNull
    public static NoteCoverViewBinding bind(@NonNull View rootView) {
        // The generic return type of findChildViewById is inferred from each constructor
        // parameter, so no casts appear. A root that is not a ConstraintLayout throws
        // ClassCastException.
        return new NoteCoverViewBinding((ConstraintLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.cover),
                ViewBindings.findChildViewById(rootView, R.id.elevationView),
                ViewBindings.findChildViewById(rootView, R.id.shimmer),
                ViewBindings.findChildViewById(rootView, R.id.title));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
