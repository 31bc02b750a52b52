/*
 * A view binding for a layout whose root is a FrameLayout. Both inflate overloads inflate without
 * letting the inflater attach the view. The root is added to the parent only when attachToParent
 * is true, and is then cast into a new binding. getRoot returns that same FrameLayout.
 */
package com.tortario.qanda.schoolexam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ActivitySchoolExamWebviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  public ActivitySchoolExamWebviewBinding(@NonNull FrameLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySchoolExamWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySchoolExamWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent set to false, inflate returns the layout's own root and not the parent,
    // so the FrameLayout cast below stays valid.
    View root = inflater.inflate(com.tortario.qanda.schoolexam.R.layout.activity_school_exam_webview, parent, false);
    if (attachToParent) {
      // The parent must not be null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // Throws ClassCastException if the layout root is not a FrameLayout.
    return new ActivitySchoolExamWebviewBinding((FrameLayout) root);
  }
}
