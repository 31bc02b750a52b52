package com.tortario.scrapnote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Both views are ConstraintLayouts. getRoot returns rootView, not solutionLayout.
 */
public final class ViewholderScrapNoteShowSolutionBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout solutionLayout;

    /**
     * Both parameters share a type, so swapping them compiles silently.
     */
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

}
