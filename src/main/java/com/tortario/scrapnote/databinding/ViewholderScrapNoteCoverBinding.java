/*
 * Wraps a NoteView root and is built only by inflate. inflate inflates a fixed layout using the
 * parent's params without attaching, then casts the root to NoteView.
 */
package com.tortario.scrapnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tortario.scrapnote.ui.widget.NoteView;

import androidx.viewbinding.ViewBinding;

public final class ViewholderScrapNoteCoverBinding implements ViewBinding {

    @NonNull
    public final NoteView rootView;

    @NonNull
    public final NoteView secondNoteView;

    public ViewholderScrapNoteCoverBinding(@NonNull NoteView rootView,
            @NonNull NoteView secondNoteView) {
        this.rootView = rootView;
        this.secondNoteView = secondNoteView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderScrapNoteCoverBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot false returns the inflated root itself, not parent.
        View root = inflater.inflate(2131559372, parent, false);
        // Throws with the message rootView if inflation yields null.
        if (root == null) {
            throw new NullPointerException("rootView");
        }

        // The layout root is itself the note view.
        NoteView noteView = (NoteView) root;

        // Both fields receive the same NoteView.
        return new ViewholderScrapNoteCoverBinding(noteView, noteView);
    }

}
