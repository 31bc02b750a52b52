/*
 * Creates the binding for a view holder whose layout root is itself a NoteView. inflate builds the
 * layout, checks the root and casts it, then stores that one object as both root and noteView.
 */
package com.tortario.reviewnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import binding.RootBinding;

import com.tortario.reviewnote.ui.widget.NoteView;

@SuppressWarnings({"CanBeFinal"})
public final class ViewholderReviewNoteCoverBinding implements RootBinding {
  @NonNull
  public final NoteView root;

  @NonNull
  public final NoteView noteView;

  public ViewholderReviewNoteCoverBinding(@NonNull NoteView root, @NonNull NoteView noteView) {
    this.root = root;
    this.noteView = noteView;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewholderReviewNoteCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so the view is not added to parent here and parent only supplies
    // layout parameters.
    View root = inflater.inflate(2131559348, parent, false);
    if (root == null) {
      throw new NullPointerException("rootView");
    }
    // A layout whose root is not a NoteView fails here with a ClassCastException.
    NoteView noteView = (NoteView) root;
    return new ViewholderReviewNoteCoverBinding(noteView, noteView);
  }
}
