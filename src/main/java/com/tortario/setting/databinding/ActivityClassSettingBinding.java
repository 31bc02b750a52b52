/*
 * Holds the class-setting screen's views so code can use them without repeated lookups. inflate
 * inflates activity_class_setting unattached and passes the root to bind, which finds each
 * required view by id and either builds the binding or throws. The fields are final and are set
 * once in the private constructor, so a binding comes only from bind or inflate.
 */
package com.tortario.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.tortario.setting.R;

/**
 * View binding for activity_class_setting.xml: the views the code reads, found by id.
 */
public final class ActivityClassSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final MaterialCardView classWrapper;

  @NonNull
  public final TextView classDropDown;

  @NonNull
  public final ImageView classArrow;

  @NonNull
  public final MaterialButton nextBtn;

  private ActivityClassSettingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back, @NonNull MaterialCardView classWrapper, @NonNull TextView classDropDown, @NonNull ImageView classArrow, @NonNull MaterialButton nextBtn) {
    this.rootView = rootView;
    this.back = back;
    this.classWrapper = classWrapper;
    this.classDropDown = classDropDown;
    this.classArrow = classArrow;
    this.nextBtn = nextBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClassSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClassSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false keeps the returned root as the layout's own view rather
    // than the parent, which bind needs. Passing true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_class_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClassSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup jumps past the return with id still holding the view it was looking for,
    // so the message names the first missing one. With back found and classWrapper absent, id is
    // R.id.classWrapper.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }
      id = R.id.classWrapper;
      MaterialCardView classWrapper = rootView.findViewById(id);
      if (classWrapper == null) {
        break missingId;
      }
      id = R.id.classDropDown;
      TextView classDropDown = rootView.findViewById(id);
      if (classDropDown == null) {
        break missingId;
      }
      id = R.id.classArrow;
      ImageView classArrow = rootView.findViewById(id);
      if (classArrow == null) {
        break missingId;
      }
      id = R.id.nextBtn;
      MaterialButton nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }
      // The cast needs the layout's root to be a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new ActivityClassSettingBinding((ConstraintLayout) rootView, back, classWrapper, classDropDown, classArrow, nextBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
