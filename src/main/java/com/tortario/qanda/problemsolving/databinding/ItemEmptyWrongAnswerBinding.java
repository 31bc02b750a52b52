/*
 * Binds a layout whose only bound view is its root LinearLayout; inflate looks up no children, so
 * it never throws for a missing ID.
 */
package com.tortario.qanda.problemsolving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ItemEmptyWrongAnswerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemEmptyWrongAnswerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmptyWrongAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(com.tortario.qanda.problemsolving.R.layout.item_empty_wrong_answer, parent, false);
    // parent must be non-null when attachToParent is true; with false, parent only supplies layout
    // params.
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast requires the root to be a LinearLayout.
    return new ItemEmptyWrongAnswerBinding((LinearLayout) root);
  }
}
