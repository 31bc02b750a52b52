/*
 * Holds the check box and text field of the free-form reason row, under a root LinearLayout.
 * inflate reads user_withdrawal_reason_etc_list_item, may add it to a parent, and calls bind. bind
 * finds checkbox and then edit, and builds the binding only when both exist.
 */
package com.tortario.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.setting.R;

/**
 * View references for user_withdrawal_reason_etc_list_item: the free-form reason row, a check box and its text field.
 */
public final class UserWithdrawalReasonEtcListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final EditText edit;

  private UserWithdrawalReasonEtcListItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox, @NonNull EditText edit) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.edit = edit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserWithdrawalReasonEtcListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserWithdrawalReasonEtcListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation makes the inflater return the row's own root for bind.
    // Attaching afterwards needs parent to be non-null.
    View root = inflater.inflate(R.layout.user_withdrawal_reason_etc_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view id missing from the layout.
   */
  @NonNull
  public static UserWithdrawalReasonEtcListItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it at the failed view. With the check
    // box present and the text field absent, the message names R.id.edit.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.edit;
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      // The cast requires the row's root to be a LinearLayout.
      return new UserWithdrawalReasonEtcListItemBinding((LinearLayout) rootView, checkbox, edit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
