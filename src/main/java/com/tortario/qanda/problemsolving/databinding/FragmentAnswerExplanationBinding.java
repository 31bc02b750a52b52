/*
 * Wraps a layout whose root ConstraintLayout holds one required RecyclerView; inflate builds it,
 * optionally attaches it, then checks that the list exists.
 */
package com.tortario.qanda.problemsolving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAnswerExplanationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView explanationList;

  public FragmentAnswerExplanationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView explanationList) {
    this.rootView = rootView;
    this.explanationList = explanationList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnswerExplanationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false applies parent's layout params to root without attaching it yet.
    View root = inflater.inflate(com.tortario.qanda.problemsolving.R.layout.fragment_answer_explanation, parent, false);
    // Root is added before the list is checked, so a missing RecyclerView throws after root is
    // already in parent; a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    int id = com.tortario.qanda.problemsolving.R.id.explanation_list;
    RecyclerView explanationList = ViewBindings.findChildViewById(root, id);
    // The message names the missing ID by resolving it through root's resources.
    if (explanationList == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new FragmentAnswerExplanationBinding((ConstraintLayout) root, explanationList);
  }
}
