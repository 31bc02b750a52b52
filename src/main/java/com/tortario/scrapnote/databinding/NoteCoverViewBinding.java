package com.tortario.scrapnote.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

/**
 * Only rootView and titleText are reachable through this binding. getRoot returns the
 * ConstraintLayout root.
 */
public final class NoteCoverViewBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    /**
     * Only rootView and titleText are assigned here.
     */
    public NoteCoverViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView backgroundLeft, @NonNull MaterialCardView cardView,
            @NonNull ShimmerFrameLayout shimmer, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
