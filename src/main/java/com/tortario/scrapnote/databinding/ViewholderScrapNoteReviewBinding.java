/*
 * Wraps viewholder_scrap_note_review: a MaterialCardView root and one TextView stored as count.
 * inflate inflates unattached, adds the view to the parent when asked, and passes it to bind,
 * which finds the text view by R.id.count.
 */
package com.tortario.scrapnote.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.tortario.scrapnote.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class ViewholderScrapNoteReviewBinding implements ViewBinding {

    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final TextView count;

    /**
     * The parameter reviewText is stored in the field count.
     */
    public ViewholderScrapNoteReviewBinding(@NonNull MaterialCardView rootView,
            @NonNull TextView reviewText) {
        this.rootView = rootView;
        this.count = reviewText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderScrapNoteReviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewholderScrapNoteReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached, so bind receives the card itself. Attaching then needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.viewholder_scrap_note_review, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderScrapNoteReviewBinding bind(@NonNull View rootView) {
        // The root must be a MaterialCardView, or the cast throws ClassCastException.
        return new ViewholderScrapNoteReviewBinding((MaterialCardView) rootView,
                (TextView) ViewBindings.findChildViewById(rootView, R.id.count));
    }
}
