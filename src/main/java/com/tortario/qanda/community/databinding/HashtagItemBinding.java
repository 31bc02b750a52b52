/*
 * Holds the two text views of one hashtag row by view binding. inflate is the only way to create
 * it, since the constructor is private and there is no bind method, so rows cannot be rebound from
 * an existing view.
 */
package com.tortario.qanda.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortario.qanda.community.R;

/**
 * View binding of hashtag_item (a row of the write screen's hashtag suggestions): the tag and how many posts carry it.
 */
public final class HashtagItemBinding implements ViewBinding {
  /**
   * Root is the row's LinearLayout, as cast in inflate.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tagName;

  @NonNull
  public final TextView count;

  /**
   * Private, so only inflate creates instances.
   */
  private HashtagItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tagName, @NonNull TextView count) {
    this.rootView = rootView;
    this.tagName = tagName;
    this.count = count;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HashtagItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached, then attaches by hand if asked, so root is always the row and not the
    // parent.
    View root = inflater.inflate(R.layout.hashtag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // findViewById does no required view check, so a layout without tagName or count yields null
    // in these fields despite the annotations.
    return new HashtagItemBinding((LinearLayout) root, root.findViewById(R.id.tagName), root.findViewById(R.id.count));
  }
}
