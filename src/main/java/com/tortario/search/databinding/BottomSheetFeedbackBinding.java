/*
 * Inflates the search result's feedback sheet and keeps its close icon, the RecyclerView of
 * reasons and the send button, beside the root LinearLayout. bind looks the three views up by id
 * once. The inflate overloads build the tree first, and the private constructor leaves bind as the
 * only entry.
 */
package com.tortario.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tortario.search.R;

/** View binding of bottom_sheet_feedback.xml, the search result's feedback sheet. */
public final class BottomSheetFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView reasonList;

  @NonNull
  public final Button sendButton;

  private BottomSheetFeedbackBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull RecyclerView reasonList, @NonNull Button sendButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.reasonList = reasonList;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent supplies layout params; a true attachToParent with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFeedbackBinding bind(@NonNull View rootView) {
    // Plain findViewById searches the root as well as its descendants, unlike findChildViewById,
    // and returns null for an absent id.
    return new BottomSheetFeedbackBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.close_button), rootView.findViewById(R.id.reason_list),
        rootView.findViewById(R.id.send_button));
  }
}
