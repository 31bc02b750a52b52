package com.tortario.setting.databinding;

import app.util.y_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;

/**
 * Binding for a FrameLayout root holding empty, error, list and progress views. The error view is
 * wrapped in its own binding.
 */
public final class FragNoticeEventBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LayoutErrorBinding errorLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar progressBar;

  public FragNoticeEventBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout emptyLayout,
      @NonNull TextView textView, @NonNull LayoutErrorBinding errorLayout,
      @NonNull RecyclerView recyclerView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.textView = textView;
    this.errorLayout = errorLayout;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragNoticeEventBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached returns the layout root itself rather than the parent. Attaching is
    // done by hand below.
    View root = inflater.inflate(2131558717, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // id always holds the last id tried, so the message below names the first missing view.
    missingId: {
      id = android.R.id.empty;
      LinearLayout emptyLayout = (LinearLayout) y_2.I(id, root);
      if (emptyLayout == null) {
        break missingId;
      }

      id = 2131362642;
      TextView textView = (TextView) y_2.I(id, root);
      if (textView == null) {
        break missingId;
      }

      id = 2131362656;
      View errorView = y_2.I(id, root);
      if (errorView == null) {
        break missingId;
      }
      // The error view gets its own binding only once it is known to exist.
      LayoutErrorBinding errorLayout = LayoutErrorBinding.bind(errorView);

      // The image view is required but not kept as a field.
      id = 2131362678;
      if ((ImageView) y_2.I(id, root) == null) {
        break missingId;
      }

      id = android.R.id.list;
      RecyclerView recyclerView = (RecyclerView) y_2.I(id, root);
      if (recyclerView == null) {
        break missingId;
      }

      id = android.R.id.progress;
      ProgressBar progressBar = (ProgressBar) y_2.I(id, root);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws.
      return new FragNoticeEventBinding((FrameLayout) root, emptyLayout,
          textView, errorLayout, recyclerView, progressBar);
    }
    // Reached only through a break, after a required view came back null.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
