/*
 * Binds a header row: a LinearLayout root holding a CheckBox and a TextView. inflate creates the
 * tree and delegates to bind. bind finds checkbox first, then date_text, and throws a
 * NullPointerException naming the first id it cannot find, so a returned binding always has both
 * views.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.qanda.R;

/**
 * View binding of item_question_card_header: the date header of a history section, with its select-all checkbox.
 */
public final class ItemQuestionCardHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A CheckBox, so its checked state lives in the view itself; the binding adds no state of its
   * own.
   */
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView dateText;

  private ItemQuestionCardHeaderBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox, @NonNull TextView dateText) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionCardHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionCardHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_question_card_header, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionCardHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // checkbox is searched before date_text, so when both are absent the message names checkbox.
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }
      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemQuestionCardHeaderBinding((LinearLayout) rootView, checkbox, dateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
