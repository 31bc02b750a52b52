/*
 * Holds the title, date and day-count texts and the progress bar of one item_dday row. Only the
 * three-argument inflate exists, which suits a list adapter that passes the row's parent. inflate
 * hands the root to bind, which checks the four ids in order. The root is kept as a plain View, so
 * any root view type is accepted.
 */
package com.tortario.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.setting.R;

/**
 * View references for item_dday (one D-day of the list): its name, date, day count and progress bar.
 */
public final class ItemDdayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dday;

  @NonNull
  public final ProgressBar progress;

  private ItemDdayBinding(@NonNull View rootView, @NonNull TextView title, @NonNull TextView date,
      @NonNull TextView dday, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.title = title;
    this.date = date;
    this.dday = dday;
    this.progress = progress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDdayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach, so it returns the row itself. attachToParent adds it by
    // hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_dday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view id missing from the layout.
   */
  @NonNull
  public static ItemDdayBinding bind(@NonNull View rootView) {
    int id;
    // The ids are tried in the order title, date, dday, progress, and id keeps the one that
    // failed. For example, if title and date are found but dday is absent, the block is left with
    // id at R.id.dday, and progress is never looked up.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dday;
      TextView dday = ViewBindings.findChildViewById(rootView, id);
      if (dday == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // No cast is made here, unlike the LinearLayout-rooted bindings, because the root field's
      // type is View.
      return new ItemDdayBinding(rootView, title, date, dday, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
