/*
 * Abstract data binding holding seven views of its layout: a toolbar, close button, title,
 * divider, save button and two chip groups. It has no inflate methods;
 * ActivityGradeSettingBindingImpl fills its fields from mapBindings slots.
 */
package com.tortario.setting.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

public abstract class ActivityGradeSettingBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ChipGroup childGroup;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final ChipGroup parentGroup;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ConstraintLayout toolbar;

  /**
   * childGroup comes first and toolbar last; swapping the two ChipGroup arguments still
   * compiles.
   */
  public ActivityGradeSettingBinding(Object _bindingComponent, View _root,
      ChipGroup childGroup, ImageButton closeButton, TextView titleView, View divider,
      ChipGroup parentGroup, MaterialButton saveButton, ConstraintLayout toolbar) {
    // 0 is the count of observable local fields, so the binding registers no field listeners.
    super(_bindingComponent, _root, 0);
    this.divider = divider;
    this.closeButton = closeButton;
    this.childGroup = childGroup;
    this.saveButton = saveButton;
    this.parentGroup = parentGroup;
    this.titleView = titleView;
    this.toolbar = toolbar;
  }
}
