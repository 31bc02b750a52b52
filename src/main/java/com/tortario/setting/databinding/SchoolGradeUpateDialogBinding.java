/*
 * Holds the grade and school texts, the school container, the school title and the update button
 * of school_grade_upate_dialog. Both inflate methods end in bind. bind looks up the five views in
 * a fixed order and builds the binding only when all are found, so its fields are never null.
 */
package com.tortario.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tortario.setting.R;

/**
 * View binding of school_grade_upate_dialog: the sheet that asks a user to update the school and
 * grade set on the account.
 */
public final class SchoolGradeUpateDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView gradeName;

  @NonNull
  public final LinearLayout schoolContainer;

  @NonNull
  public final TextView schoolName;

  @NonNull
  public final TextView schoolTitle;

  @NonNull
  public final MaterialButton updateButton;

  private SchoolGradeUpateDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView gradeName,
      @NonNull LinearLayout schoolContainer, @NonNull TextView schoolName,
      @NonNull TextView schoolTitle, @NonNull MaterialButton updateButton) {
    this.rootView = rootView;
    this.gradeName = gradeName;
    this.schoolContainer = schoolContainer;
    this.schoolName = schoolName;
    this.schoolTitle = schoolTitle;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SchoolGradeUpateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent is passed although the three-argument parameter carries no nullability
    // annotation. This only works because attachToParent is false, so parent is never
    // dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SchoolGradeUpateDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the dialog's own root, and adding it by hand keeps
    // that root for bind.
    View root = inflater.inflate(R.layout.school_grade_upate_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException naming the first view the layout lacks.
   */
  @NonNull
  public static SchoolGradeUpateDialogBinding bind(@NonNull View rootView) {
    int id;
    // The order is gradeName, schoolContainer, schoolName, schoolTitle, updateButton. id keeps the
    // last one tried: if the first three are found but schoolTitle is not, the exception names
    // R.id.schoolTitle and updateButton is never looked up.
    missingId: {
      id = R.id.gradeName;
      TextView gradeName = ViewBindings.findChildViewById(rootView, id);
      if (gradeName == null) {
        break missingId;
      }

      id = R.id.schoolContainer;
      // schoolContainer is found among the root's descendants, never as the root itself, so it is
      // a separate LinearLayout nested inside the root.
      LinearLayout schoolContainer = ViewBindings.findChildViewById(rootView, id);
      if (schoolContainer == null) {
        break missingId;
      }

      id = R.id.schoolName;
      TextView schoolName = ViewBindings.findChildViewById(rootView, id);
      if (schoolName == null) {
        break missingId;
      }

      id = R.id.schoolTitle;
      TextView schoolTitle = ViewBindings.findChildViewById(rootView, id);
      if (schoolTitle == null) {
        break missingId;
      }

      id = R.id.updateButton;
      MaterialButton updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new SchoolGradeUpateDialogBinding((LinearLayout) rootView, gradeName, schoolContainer,
          schoolName, schoolTitle, updateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
