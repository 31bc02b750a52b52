/*
 * Binds the checked option and the reason text field of a feedback reason row under a LinearLayout
 * root. inflate builds the row without attaching it, attaches it itself when asked, and then hands
 * it to bind. bind takes whatever findViewById returns for each id, with no check.
 */
package com.tortario.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.viewbinding.ViewBinding;

import com.tortario.search.R;

/** View binding of feedback_reason_edit_item.xml, the feedback sheet's free-text reason row. */
public final class FeedbackReasonEditItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckedTextView checkedOption;

  @NonNull
  public final EditText reasonEdit;

  private FeedbackReasonEditItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckedTextView checkedOption, @NonNull EditText reasonEdit) {
    this.rootView = rootView;
    this.checkedOption = checkedOption;
    this.reasonEdit = reasonEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackReasonEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the row take layout params from parent while inflate returns
    // the row itself rather than the parent.
    View root = inflater.inflate(R.layout.feedback_reason_edit_item, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackReasonEditItemBinding bind(@NonNull View rootView) {
    // The root is cast without a check, and each child comes straight from findViewById.
    return new FeedbackReasonEditItemBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.checked_option), rootView.findViewById(R.id.reason_edit));
  }
}
