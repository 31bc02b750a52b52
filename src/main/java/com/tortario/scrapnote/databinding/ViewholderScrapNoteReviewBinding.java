package com.tortario.scrapnote.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

/**
 * The root is a MaterialCardView, and reviewText is its one exposed child.
 */
public final class ViewholderScrapNoteReviewBinding implements ViewBinding {

    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final TextView reviewText;

    public ViewholderScrapNoteReviewBinding(@NonNull MaterialCardView rootView,
            @NonNull TextView reviewText) {
        this.rootView = rootView;
        this.reviewText = reviewText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
