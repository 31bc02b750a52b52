/*
 * Binds frag_my_feedback, whose FrameLayout root holds a list and an empty-state text. bind looks
 * up list first and my_feedback_empty_view second, and both inflate overloads end in bind.
 */
package com.tortario.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.setting.R;

/**
 * View references for frag_my_feedback: the list of the user's feedback and the view shown when it is empty.
 */
public final class FragMyFeedbackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView myFeedbackEmptyView;

  /**
   * Private and called only from bind after both views are found, so neither field is ever null.
   */
  private FragMyFeedbackBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView list, @NonNull TextView myFeedbackEmptyView) {
    this.rootView = rootView;
    this.list = list;
    this.myFeedbackEmptyView = myFeedbackEmptyView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragMyFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragMyFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.frag_my_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view id missing from the layout.
   */
  @NonNull
  public static FragMyFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out leaves id set to the lookup that failed. With neither view present, the message
    // names list, the first one sought.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.my_feedback_empty_view;
      TextView myFeedbackEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (myFeedbackEmptyView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new FragMyFeedbackBinding((FrameLayout) rootView, list, myFeedbackEmptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
