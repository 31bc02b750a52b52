/*
 * Binds the related posts row by view binding. inflate creates the row and passes its root to
 * bind, which requires only the list and throws if it is missing. The heading is not held, so
 * callers reach only the list and the root. Its adapter and layout manager are left to the caller.
 */
package com.tortario.qanda.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.community.R;

/**
 * View binding of the related posts row under a post's comments: a heading over a horizontal list.
 */
public final class ViewholderRelatedPostBinding implements ViewBinding {
    /**
     * Public root, the same object getRoot returns.
     */
    @NonNull
    public final LinearLayout rootView;
    /**
     * The list the caller fills with related post cards.
     */
    @NonNull
    public final RecyclerView relatedPostList;

    /**
     * Private, so instances exist only after bind finds the list.
     */
    private ViewholderRelatedPostBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView relatedPostList) {
        this.rootView = rootView;
        this.relatedPostList = relatedPostList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderRelatedPostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so bind receives the row's own root.
        View root = inflater.inflate(R.layout.viewholder_related_post, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderRelatedPostBinding bind(@NonNull View rootView) {
        // The only lookup, so a failure can name R.id.relatedPostList directly.
        RecyclerView list = ViewBindings.findChildViewById(rootView, R.id.relatedPostList);
        if (list == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.relatedPostList)));
        }
        // The cast requires the row root to be a LinearLayout.
        return new ViewholderRelatedPostBinding((LinearLayout) rootView, list);
    }
}
