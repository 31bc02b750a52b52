/*
 * Inflates the unscored header layout and wraps its root in a typed handle. No child views are
 * looked up, so the binding carries only the root.
 */
package com.tortario.qanda.problemsolving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of item_unscored_header.xml: the title row above the answers still to be marked. Only its root.
 */
public final class ItemUnscoredHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ItemUnscoredHeaderBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUnscoredHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets parent only to build layout params from the root's attributes.
        // Attaching is done by hand below, and attachToParent true needs a non-null parent.
        View root = inflater.inflate(com.tortario.qanda.problemsolving.R.layout.item_unscored_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemUnscoredHeaderBinding((ConstraintLayout) root);
    }
}
