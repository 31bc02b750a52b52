/*
 * Binds the Q&A recommendation row by view binding. inflate creates the row and passes its root to
 * bind, which needs just one child, the title text, and throws if it is missing. The root is
 * exposed as a public field as well as through getRoot.
 */
package com.tortario.qanda.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.community.R;

/**
 * View binding of the Q&A recommendation row under a post's comments: the row and its title.
 */
public final class ViewholderRecommendQnaBinding implements ViewBinding {
    /**
     * Public root, the same object getRoot returns; callers can set the row's click handling on
     * either.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    /**
     * Private, so bind's title check always runs first.
     */
    private ViewholderRecommendQnaBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderRecommendQnaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflate, so bind gets the row root and not the parent.
        View root = inflater.inflate(R.layout.viewholder_recommend_qna, parent, false);
        if (attachToParent) {
            // A null parent here throws when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderRecommendQnaBinding bind(@NonNull View rootView) {
        // Looks the title up by R.id.recommend_qna_title, whose name differs from the field name.
        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.recommend_qna_title);
        if (titleText == null) {
            // With only one required view, the missing id is fixed and needs no tracking variable.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.recommend_qna_title)));
        }
        // The row root must be a ConstraintLayout, or this cast throws.
        return new ViewholderRecommendQnaBinding((ConstraintLayout) rootView, titleText);
    }
}
