package com.tortario.setting.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View references for item_feedback_history, one row of the user's feedback: its category, text
 * and date. MyFeedbackRecyclerViewAdapter inflates the row and finds the views itself.
 */
public final class ItemFeedbackHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView category;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView date;

  public ItemFeedbackHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView category,
      @NonNull TextView content, @NonNull TextView date) {
    this.rootView = rootView;
    this.category = category;
    this.content = content;
    this.date = date;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
