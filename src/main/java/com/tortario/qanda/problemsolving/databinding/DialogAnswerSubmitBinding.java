/*
 * Binds a layout whose root ConstraintLayout must contain one TextView; inflate fails fast if it
 * does not.
 */
package com.tortario.qanda.problemsolving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogAnswerSubmitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView submitText;

  public DialogAnswerSubmitBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView submitText) {
    this.rootView = rootView;
    this.submitText = submitText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAnswerSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with a null parent, so layout_ attributes on the root element are not turned into
    // LayoutParams and the root stays detached.
    View root = inflater.inflate(com.tortario.qanda.problemsolving.R.layout.dialog_answer_submit, null, false);
    int id = com.tortario.qanda.problemsolving.R.id.submit_text;
    TextView submitText = ViewBindings.findChildViewById(root, id);
    // A missing TextView throws a NullPointerException naming the resource via getResourceName;
    // the cast below needs a ConstraintLayout root.
    if (submitText == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new DialogAnswerSubmitBinding((ConstraintLayout) root, submitText);
  }
}
