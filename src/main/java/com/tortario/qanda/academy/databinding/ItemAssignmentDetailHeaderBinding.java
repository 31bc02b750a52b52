/*
 * Binding for the assignment detail header, whose root is a LinearLayout. inflate optionally
 * attaches that root to a parent.
 */
package com.tortario.qanda.academy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortario.qanda.academy.R;

/**
 * 과제 상세 헤더
 */
public final class ItemAssignmentDetailHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  public ItemAssignmentDetailHeaderBinding(@NonNull LinearLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemAssignmentDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives correct layout params without attaching yet.
    View root = inflater.inflate(R.layout.item_assignment_detail_header, parent, false);
    if (attachToParent) {
      // Attaching is done here instead of in inflate; a null parent with attachToParent true
      // throws NullPointerException.
      parent.addView(root);
    }
    // The cast requires the layout root to be a LinearLayout.
    return new ItemAssignmentDetailHeaderBinding((LinearLayout) root);
  }
}
