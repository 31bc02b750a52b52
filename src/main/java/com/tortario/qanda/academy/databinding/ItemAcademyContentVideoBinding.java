/*
 * Gives typed access to a lecture video row: a LinearLayout root plus chapter, title and duration
 * TextViews. The inflate overloads build the tree from item_academy_content_video and pass it to
 * bind. bind casts the root and fetches the three children by id once for later reuse.
 */
package com.tortario.qanda.academy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of item_academy_content_video (one lecture video: chapter, title and length), written from HomeVideoViewHolder.
 */
public final class ItemAcademyContentVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final TextView chapter;

  public final TextView title;

  public final TextView duration;

  private ItemAcademyContentVideoBinding(@NonNull LinearLayout rootView, TextView chapter, TextView title, TextView duration) {
    this.rootView = rootView;
    this.chapter = chapter;
    this.title = title;
    this.duration = duration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAcademyContentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAcademyContentVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToParent false and added by hand, so parent only supplies layout params
    // and must be non-null when attachToParent is true.
    View root = inflater.inflate(com.tortario.qanda.academy.R.layout.item_academy_content_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAcademyContentVideoBinding bind(@NonNull View rootView) {
    // There are no null checks: a missing id yields a null field, and a root of another type fails
    // the LinearLayout cast.
    return new ItemAcademyContentVideoBinding((LinearLayout) rootView,
        rootView.findViewById(com.tortario.qanda.academy.R.id.chapter),
        rootView.findViewById(com.tortario.qanda.academy.R.id.title),
        rootView.findViewById(com.tortario.qanda.academy.R.id.duration));
  }
}
