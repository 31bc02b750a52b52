/*
 * Holds just a ConstraintLayout root. Callers inflate the layout and pass its root to bind, the
 * only factory.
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

public final class ViewholderScrapNoteNoCardTabletBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Keeps the root exactly as passed.
     */
    public ViewholderScrapNoteNoCardTabletBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderScrapNoteNoCardTabletBinding bind(@NonNull View rootView) {
        // A view that is not a ConstraintLayout makes this cast throw ClassCastException.
        return new ViewholderScrapNoteNoCardTabletBinding((ConstraintLayout) rootView);
    }
}
