/*
 * Wraps viewholder_add_modify_input, a ConstraintLayout root holding a single EditText, found once
 * by bind. Callers normally inflate it through a list adapter with a parent and attachToParent
 * false, then read and watch the text through editText.
 */
package com.tortario.scrapnote.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of viewholder_add_modify_input (the note name input), built by ScrapNoteAddModifyAdapter.
 */
public final class ViewholderAddModifyInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  public final EditText editText;

  /**
   * Public, unlike most bindings here, so it can also be built directly from a root and an
   * EditText without going through bind.
   */
  public ViewholderAddModifyInputBinding(@NonNull ConstraintLayout rootView, EditText editText) {
    this.rootView = rootView;
    this.editText = editText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderAddModifyInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderAddModifyInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent false, which list item views
    // need, the root is returned detached.
    View root = inflater.inflate(com.tortario.scrapnote.R.layout.viewholder_add_modify_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderAddModifyInputBinding bind(@NonNull View rootView) {
    // A root that is not a ConstraintLayout throws ClassCastException, and a missing editText id
    // leaves the field null.
    return new ViewholderAddModifyInputBinding((ConstraintLayout) rootView,
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.editText));
  }
}
