package com.tortario.scrapnote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds only the root ConstraintLayout. No child views are exposed.
 */
public final class ViewholderScrapNoteNoCardBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    public ViewholderScrapNoteNoCardBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
