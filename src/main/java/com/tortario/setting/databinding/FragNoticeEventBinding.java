/*
 * View binding for a FrameLayout screen holding an empty-state LinearLayout, a text view, an
 * included error layout, an image view, a RecyclerView and a ProgressBar. inflate builds the tree
 * from a layout id and then looks up each required child in turn inside a labeled block. The first
 * lookup that returns null breaks out of the block while id still holds that child's id, and the
 * code after the block throws with that id's resource name. The included error view is wrapped in
 * its own binding through LayoutNetworkErrorBinding.bind.
 */
package com.tortario.setting.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding;

public final class FragNoticeEventBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LayoutNetworkErrorBinding error;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar progress;

  public FragNoticeEventBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout empty,
      @NonNull TextView textView, @NonNull LayoutNetworkErrorBinding error,
      @NonNull RecyclerView list, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.empty = empty;
    this.textView = textView;
    this.error = error;
    this.list = list;
    this.progress = progress;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragNoticeEventBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached, so parent only lends its layout params; with attachToParent set, the
    // root is then added, which requires a non-null parent.
    View root = inflater.inflate(2131558717, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Holds the id being looked up; after a break it names the missing view for the error message.
    int id;
    missingId: {
      // The empty, list and progress ids are the platform android.R.id ones, not ids from this
      // module.
      id = android.R.id.empty;
      LinearLayout empty = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (empty == null) {
        break missingId;
      }

      id = 2131362642;
      TextView textView = (TextView) ViewBindings.findChildViewById(root, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131362656;
      View errorView = ViewBindings.findChildViewById(root, id);
      if (errorView == null) {
        break missingId;
      }
      // The error view is kept as its own binding rather than as a raw View.
      LayoutNetworkErrorBinding error = LayoutNetworkErrorBinding.bind(errorView);

      // The image view is required but not kept as a field.
      id = 2131362678;
      if ((ImageView) ViewBindings.findChildViewById(root, id) == null) {
        break missingId;
      }

      id = android.R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (list == null) {
        break missingId;
      }

      id = android.R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(root, id);
      if (progress == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root cast expects a FrameLayout.
      return new FragNoticeEventBinding((FrameLayout) root, empty,
          textView, error, list, progress);
    }
    // For example, if the list is absent, id is still android.R.id.list here and the message names
    // that resource.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
