/*
 * Holds one row of the post writing sheet by view binding: the row layout and two text views.
 * inflate creates the layout and passes its root to bind, which requires both text views and
 * throws if either is missing. Unlike the other bindings here, the constructor is public and the
 * root is exposed as a public field, so callers can also build an instance from views they already
 * hold.
 */
package com.tortario.qanda.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.community.R;

/**
 * View binding of one row of the post writing sheet (post_write_item): the whole row, the tab
 * name and the tab's kind label.
 */
public final class PostWriteItemBinding implements ViewBinding {
  /**
   * Public root of the row, the same object getRoot returns, typed as ConstraintLayout, so callers
   * can set click listeners on the whole row.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView label;

  /**
   * Public, so code outside bind can make a binding without the required view checks.
   */
  public PostWriteItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView title,
      @NonNull TextView label) {
    this.rootLayout = rootLayout;
    this.title = title;
    this.label = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PostWriteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostWriteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attachment happens on the next line if
    // requested.
    View root = inflater.inflate(R.layout.post_write_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostWriteItemBinding bind(@NonNull View rootView) {
    // title is checked first. If it is missing, id still names it when the error is built.
    int id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title != null) {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label != null) {
        // The cast requires the row root to be a ConstraintLayout.
        return new PostWriteItemBinding((ConstraintLayout) rootView, title, label);
      }
    }
    // When label is missing, id has moved on to R.id.label, so the message names it and not title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
