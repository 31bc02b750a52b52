/*
 * Binds one row of the QnA home review list: a LinearLayout holding an image and three text views
 * for the question text, its rating and its date. inflate creates the row and passes its root to
 * bind, which resolves the four views once. bind also accepts a row that is already inflated.
 */
package com.tortario.qanda.qna.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.qna.R;

/**
 * View binding of item_home_review.xml: one answered question in the QnA home review list.
 */
public final class ItemHomeReviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView questionText;

    @NonNull
    public final TextView rating;

    @NonNull
    public final TextView date;

    private ItemHomeReviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull TextView questionText, @NonNull TextView rating, @NonNull TextView date) {
        this.rootView = rootView;
        this.image = image;
        this.questionText = questionText;
        this.rating = rating;
        this.date = date;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeReviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the returned view is the row's LinearLayout rather than
        // parent. An attachToParent of true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_home_review, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeReviewBinding bind(@NonNull View rootView) {
        // id keeps the id looked up last, so the error below names the view that was missing.
        int id;
        missingId: {
            // Lookups run in the order image, questionText, rating, date, and the first missing
            // one ends the search.
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = R.id.questionText;
            TextView questionText = ViewBindings.findChildViewById(rootView, id);
            if (questionText == null) {
                break missingId;
            }
            id = R.id.rating;
            TextView rating = ViewBindings.findChildViewById(rootView, id);
            if (rating == null) {
                break missingId;
            }
            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }
            // The row's root must be a LinearLayout, or this cast throws ClassCastException.
            return new ItemHomeReviewBinding((LinearLayout) rootView, image, questionText, rating, date);
        }
        // If only date were absent, the NullPointerException message would end with :id/date after
        // the package name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
