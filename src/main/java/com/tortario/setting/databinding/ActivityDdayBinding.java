/*
 * Gives the D-day list screen typed access to its views. inflate inflates activity_dday without
 * attaching and hands the root to bind, which looks up the toolbar, the list and the add button in
 * that order and stops at the first one absent. The included toolbar is wrapped in its own
 * ToolbarBasicBinding, so its inner views are reached through the toolbar field.
 */
package com.tortario.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tortario.qanda.baseapp.databinding.ToolbarBasicBinding;
import com.tortario.setting.R;

/**
 * View references for activity_dday (the D-day list): the included toolbar, the list and the add button.
 */
public final class ActivityDdayBinding implements ViewBinding {
  /**
   * Kept as a plain View, so bind accepts whatever root the layout has without a cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ToolbarBasicBinding toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FloatingActionButton fab;

  private ActivityDdayBinding(@NonNull View rootView, @NonNull ToolbarBasicBinding toolbar,
      @NonNull RecyclerView recyclerView, @NonNull FloatingActionButton fab) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
    this.fab = fab;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDdayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDdayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dday, parent, false);
    // With attachToParent true, parent must be non-null; the root is added only after the
    // unattached inflate.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view id missing from the layout.
   */
  @NonNull
  public static ActivityDdayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar's binding is built before the list and button are checked, so any failure
      // inside ToolbarBasicBinding.bind comes first.
      ToolbarBasicBinding binding_toolbar = ToolbarBasicBinding.bind(toolbar);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reaching the return means all three lookups succeeded. A null at any step leaves id on
      // that step's id for the message below.
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      return new ActivityDdayBinding(rootView, binding_toolbar, recyclerView, fab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
