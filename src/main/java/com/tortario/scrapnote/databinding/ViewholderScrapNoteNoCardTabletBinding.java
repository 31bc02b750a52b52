package com.tortario.scrapnote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds only the root ConstraintLayout for this variant. No child views are exposed.
 */
public final class ViewholderScrapNoteNoCardTabletBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    public ViewholderScrapNoteNoCardTabletBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
