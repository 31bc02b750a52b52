/*
 * Wraps viewholder_scrap_note_show_solution: a ConstraintLayout root and a nested ConstraintLayout
 * found by R.id.solutionLayout. The inflate overloads inflate unattached, add the view to the
 * parent when asked, and delegate to bind.
 */
package com.tortario.scrapnote.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.tortario.scrapnote.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ViewholderScrapNoteShowSolutionBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout solutionLayout;

    public ViewholderScrapNoteShowSolutionBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout solutionLayout) {
        this.rootView = rootView;
        this.solutionLayout = solutionLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderScrapNoteShowSolutionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewholderScrapNoteShowSolutionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false returns the layout root for bind. The manual addView below needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.viewholder_scrap_note_show_solution, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderScrapNoteShowSolutionBinding bind(@NonNull View rootView) {
        // Both the root and the child are cast to ConstraintLayout, so a root of a different type
        // throws ClassCastException.
        return new ViewholderScrapNoteShowSolutionBinding((ConstraintLayout) rootView,
                (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.solutionLayout));
    }
}
