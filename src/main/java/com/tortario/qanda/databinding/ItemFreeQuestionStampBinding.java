/*
 * View binding for one free-question stamp item. inflate builds the layout and delegates to bind,
 * and bind can also wrap a view inflated elsewhere. bind looks up the icon and the label and
 * throws if either is missing, so a built binding always holds both views.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortario.qanda.R;

/**
 * View binding of item_free_question_stamp.xml, one stamp of the free-question mission: its icon
 * (image) and day label (label).
 */
public final class ItemFreeQuestionStampBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView label;

  /**
   * Private, so bind is the only way to create a binding and its checks always run.
   */
  private ItemFreeQuestionStampBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.image = image;
    this.label = label;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFreeQuestionStampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent supply layout params without adding the view.
    // attachToParent true then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_free_question_stamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFreeQuestionStampBinding bind(@NonNull View rootView) {
    // findViewById searches rootView and its descendants, so rootView itself can match.
    ImageView image = rootView.findViewById(R.id.image);
    TextView label = rootView.findViewById(R.id.label);
    // When both views are missing the message names image, because the ternary tests image first.
    if (image == null || label == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(image == null ? R.id.image : R.id.label));
    }
    // rootView must be a LinearLayout, or this cast throws ClassCastException.
    return new ItemFreeQuestionStampBinding((LinearLayout) rootView, image, label);
  }
}
