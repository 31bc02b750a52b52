/*
 * Holds the toolbar_feedback root Toolbar and its title text. inflate reads the layout, may attach
 * it, and passes the root to bind. bind needs only the title to be present. The toolbar field and
 * getRoot() both refer to the root Toolbar.
 */
package com.tortario.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.setting.R;

/**
 * View references for toolbar_feedback, the feedback screen's included toolbar and its centred title.
 */
public final class ToolbarFeedbackBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * Set from rootView in the constructor, so this is the same object that getRoot() returns, not a
   * child of it.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleToolbar;

  private ToolbarFeedbackBinding(@NonNull Toolbar rootView, @NonNull TextView titleToolbar) {
    this.rootView = rootView;
    this.toolbar = rootView;
    this.titleToolbar = titleToolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the Toolbar itself because it is told not to attach. A true
    // attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view id missing from the layout.
   */
  @NonNull
  public static ToolbarFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Only title_toolbar is looked up, so that is the only id the exception can name. The toolbar
    // needs no lookup because it is the root.
    missingId: {
      id = R.id.title_toolbar;
      TextView titleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (titleToolbar == null) {
        break missingId;
      }

      return new ToolbarFeedbackBinding((Toolbar) rootView, titleToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
