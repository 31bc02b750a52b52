/*
 * Gives typed references to the review layout's list and empty note. inflate creates the root
 * unattached, adds it to the parent only on request and hands it to bind. bind finds the list
 * first and then the note, building the binding only when both exist and otherwise throwing with
 * the first missing id's resource name.
 */
package com.tortario.qanda.qna.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.qna.R;

/**
 * View binding of layout_qna_home_review.xml: recently answered questions, or an empty note.
 */
public final class LayoutQnaHomeReviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView empty;

    private LayoutQnaHomeReviewBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull TextView empty) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.empty = empty;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutQnaHomeReviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutQnaHomeReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root, not the parent, which is
        // what bind must receive; a null parent with attachToParent true throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.layout_qna_home_review, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutQnaHomeReviewBinding bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out of this block with id still set to that view's id, which the
        // lines after it turn into the message.
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.empty;
            TextView empty = ViewBindings.findChildViewById(rootView, id);
            if (empty == null) {
                break missingId;
            }
            // The root is cast to LinearLayout here, so a layout with another root type fails with
            // ClassCastException.
            return new LayoutQnaHomeReviewBinding((LinearLayout) rootView, recyclerView, empty);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
