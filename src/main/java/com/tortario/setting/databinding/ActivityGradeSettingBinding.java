package com.tortario.setting.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import c5.j;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

/**
 * Holds the grade setting views; constructor parameter order differs from field order, so
 * subclasses must pass arguments by position.
 */
public abstract class ActivityGradeSettingBinding extends j {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ChipGroup gradeChips;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final ChipGroup subjectChips;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * gradeChips comes first and rootLayout last; swapping the two ChipGroup arguments still
   * compiles.
   */
  public ActivityGradeSettingBinding(Object _bindingComponent, View _root,
      ChipGroup gradeChips, ImageButton backButton, TextView titleView, View divider,
      ChipGroup subjectChips, MaterialButton saveButton, ConstraintLayout rootLayout) {
    super(0, _root, _bindingComponent);
    this.divider = divider;
    this.backButton = backButton;
    this.gradeChips = gradeChips;
    this.saveButton = saveButton;
    this.subjectChips = subjectChips;
    this.titleView = titleView;
    this.rootLayout = rootLayout;
  }
}
