/*
 * Binds dialog_communication_tab_grade_picker to typed fields. The only way to get an instance is
 * the three-argument inflate, which inflates the layout and hands its root to the private
 * constructor. The constructor then resolves all nine child views by id from the LinearLayout root
 * and stores them in final fields, so they are fixed once the binding exists. This class has no
 * bind(View) and no one-argument inflate.
 */
package com.tortario.qanda.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortario.qanda.community.R;

/**
 * View binding of dialog_communication_tab_grade_picker (the community tab's grade sheet, CommunicationTabGradePicker):
 * the own-grade row, option 2 (the school level's grades) and option 1 (every grade) with their checks, and close.
 */
public final class DialogCommunicationTabGradePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout gradeButton;

  @NonNull
  public final TextView gradeMainOption1NewTitle;

  @NonNull
  public final RadioButton gradeMainOption3Select;

  @NonNull
  public final LinearLayout gradeMainOption2;

  @NonNull
  public final TextView gradeMainOption1Title;

  @NonNull
  public final RadioButton gradeMainOption2Select;

  @NonNull
  public final LinearLayout gradeMainOption1;

  @NonNull
  public final RadioButton gradeMainOption1Select;

  private DialogCommunicationTabGradePickerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // v is the same root typed as View. Each findViewById searches the root and all of its
    // descendants, so a child is found however deeply it is nested.
    View v = rootView;
    this.closeButton = v.findViewById(R.id.closeButton);
    this.gradeButton = v.findViewById(R.id.gradeButton);
    this.gradeMainOption1NewTitle = v.findViewById(R.id.gradeMainOption1NewTitle);
    this.gradeMainOption3Select = v.findViewById(R.id.gradeMainOption3Select);
    this.gradeMainOption2 = v.findViewById(R.id.gradeMainOption2);
    this.gradeMainOption1Title = v.findViewById(R.id.gradeMainOption1Title);
    this.gradeMainOption2Select = v.findViewById(R.id.gradeMainOption2Select);
    this.gradeMainOption1 = v.findViewById(R.id.gradeMainOption1);
    this.gradeMainOption1Select = v.findViewById(R.id.gradeMainOption1Select);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommunicationTabGradePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent; the
    // view is added to the parent by hand below only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_communication_tab_grade_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast requires the top of the layout to be a LinearLayout, the type that getRoot returns.
    return new DialogCommunicationTabGradePickerBinding((LinearLayout) root);
  }
}
