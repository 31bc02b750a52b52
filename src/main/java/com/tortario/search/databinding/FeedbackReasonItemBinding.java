/*
 * Wraps the inflated feedback_reason_item layout, whose root is a checked text view, so callers
 * can reach that view by name; inflate is the only way shown to build one.
 */
package com.tortario.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.viewbinding.ViewBinding;

import com.tortario.search.R;

/**
 * View binding over a checked text view (feedback_reason_item.xml), which is also its secondOption.
 */
public final class FeedbackReasonItemBinding implements ViewBinding {
  @NonNull
  public final AppCompatCheckedTextView rootView;

  @NonNull
  public final AppCompatCheckedTextView secondOption;

  public FeedbackReasonItemBinding(@NonNull AppCompatCheckedTextView rootView,
      @NonNull AppCompatCheckedTextView secondOption) {
    this.rootView = rootView;
    this.secondOption = secondOption;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackReasonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterwards means parent only supplies layout
    // parameters; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.feedback_reason_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both arguments are the same root view; the casts throw ClassCastException if the layout's
    // root is not an AppCompatCheckedTextView.
    return new FeedbackReasonItemBinding((AppCompatCheckedTextView) root, (AppCompatCheckedTextView) root);
  }
}
