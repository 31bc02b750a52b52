/*
 * Wraps the Chip root of the teacher video category layout; inflate creates it unattached, adds it
 * to parent on request and hands it to bind.
 */
package com.tortario.qanda.baseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.tortario.qanda.baseapp.R;

/**
 * Binding for a layout whose root is a single Chip (one tag of the teacher's best video). getRoot
 * returns that Chip.
 */
public final class ViewVideoExplanationTeacherVideoCategoryBinding implements ViewBinding {
  @NonNull
  public final Chip rootView;

  public ViewVideoExplanationTeacherVideoCategoryBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoExplanationTeacherVideoCategoryBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the view is added by hand after inflating
    // detached.
    View root = inflater.inflate(R.layout.view_video_explanation_teacher_video_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoExplanationTeacherVideoCategoryBinding bind(@NonNull View rootView) {
    // bind looks up no children; a view that is not a Chip fails in the cast below with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ViewVideoExplanationTeacherVideoCategoryBinding((Chip) rootView);
  }
}
