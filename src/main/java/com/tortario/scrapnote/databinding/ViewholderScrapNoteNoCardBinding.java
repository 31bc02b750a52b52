/*
 * Wraps a ConstraintLayout root and nothing else. bind is its only factory and casts the given
 * view.
 */
package com.tortario.scrapnote.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.tortario.scrapnote.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ViewholderScrapNoteNoCardBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Stores the root as given.
     */
    public ViewholderScrapNoteNoCardBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderScrapNoteNoCardBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if the view is not a ConstraintLayout.
        return new ViewholderScrapNoteNoCardBinding((ConstraintLayout) rootView);
    }
}
