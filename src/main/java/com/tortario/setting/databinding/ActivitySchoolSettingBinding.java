/*
 * Gives the school-setting screen typed access to its views. inflate inflates
 * activity_school_setting without attaching, then bind looks up nine ids in a fixed order, builds
 * a nested LayoutErrorBinding for the included error layout, and returns the binding only when
 * every lookup succeeds. The first absent id stops the search and is named in the
 * NullPointerException. All fields are final and public, rootView included, and are set once by
 * the private constructor.
 */
package com.tortario.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;
import com.tortario.setting.R;

/**
 * View binding for activity_school_setting.xml: the views the code reads, found by id.
 */
public final class ActivitySchoolSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView noResultText;

  @NonNull
  public final TextView remainingDays;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final ProgressBar progress;

  /**
   * Wraps the included error layout; its inner views are reached through this nested binding
   * rather than through fields here.
   */
  @NonNull
  public final LayoutErrorBinding error;

  private ActivitySchoolSettingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back, @NonNull MaterialToolbar toolbar, @NonNull EditText editText, @NonNull TextView noResultText, @NonNull TextView remainingDays, @NonNull RecyclerView recyclerView, @NonNull MaterialButton confirmButton, @NonNull ProgressBar progress, @NonNull LayoutErrorBinding error) {
    this.rootView = rootView;
    this.back = back;
    this.toolbar = toolbar;
    this.editText = editText;
    this.noResultText = noResultText;
    this.remainingDays = remainingDays;
    this.recyclerView = recyclerView;
    this.confirmButton = confirmButton;
    this.progress = progress;
    this.error = error;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySchoolSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySchoolSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached so bind sees its own root. With attachToParent true, the
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_school_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySchoolSettingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup break out with id still set to that lookup. With
    // back, toolbar and editText found but noResultText absent, id is R.id.noResultText and the
    // thrown message ends with that name.
    missingId: {
      id = R.id.back;
      // findViewById also checks rootView itself, so an id set on the root would be found here.
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }
      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.editText;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }
      id = R.id.noResultText;
      TextView noResultText = rootView.findViewById(id);
      if (noResultText == null) {
        break missingId;
      }
      id = R.id.remainingDays;
      TextView remainingDays = rootView.findViewById(id);
      if (remainingDays == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.confirmButton;
      MaterialButton confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }
      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }
      id = R.id.error;
      View errorView = rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }
      // The error view is bound only after it has been found, and any failure inside
      // LayoutErrorBinding.bind comes before the outer binding is built.
      LayoutErrorBinding error = LayoutErrorBinding.bind(errorView);
      // The root must be a ConstraintLayout; any other root type throws ClassCastException here,
      // after all nine lookups.
      return new ActivitySchoolSettingBinding((ConstraintLayout) rootView, back, toolbar, editText, noResultText, remainingDays, recyclerView, confirmButton, progress, error);
    }
    // getResourceName turns the int id back into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
