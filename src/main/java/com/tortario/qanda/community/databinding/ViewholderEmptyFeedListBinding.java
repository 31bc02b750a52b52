/*
 * Binds viewholder_empty_feed_list. inflate creates the layout and hands it to bind, which looks
 * up the emptyView child and returns a binding holding the root ConstraintLayout and that view, or
 * throws when the child is absent.
 */
package com.tortario.qanda.community.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.tortario.qanda.community.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tortario.qanda.community.ui.widget.CommunityEmptyView;

import androidx.viewbinding.ViewBinding;

public final class ViewholderEmptyFeedListBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CommunityEmptyView emptyView;

    public ViewholderEmptyFeedListBinding(@NonNull ConstraintLayout rootView, @NonNull CommunityEmptyView emptyView) {
        this.rootView = rootView;
        this.emptyView = emptyView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }

  @NonNull
  public static ViewholderEmptyFeedListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderEmptyFeedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here. The view is added afterwards when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_empty_feed_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderEmptyFeedListBinding bind(@NonNull View rootView) {
    int id = 0;
    id = R.id.emptyView;
    // Searches the root's children for the id and yields null when no child has it.
    CommunityEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
    if (emptyView != null) {
      return new ViewholderEmptyFeedListBinding((ConstraintLayout) rootView, emptyView);
    }
    // The exception message carries the missing id's resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
