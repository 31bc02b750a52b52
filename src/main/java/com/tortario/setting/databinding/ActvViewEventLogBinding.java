/*
 * View binding for the actv_view_event_log layout. inflate creates the view tree, and bind finds
 * the required toolbar under the root and wraps both views in an instance. The one-argument
 * inflate forwards to the three-argument form with no parent, and both forms end in bind.
 */
package com.tortario.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.setting.R;

/**
 * Holder for a root layout and its toolbar.
 */
public final class ActvViewEventLogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  public ActvViewEventLogBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvViewEventLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvViewEventLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only supplies layout params; the attach is the next step,
    // only when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.actv_view_event_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvViewEventLogBinding bind(@NonNull View rootView) {
    // The id is kept in a variable so the error message names the same resource that was looked
    // up.
    int id = R.id.toolbar;
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      // A missing toolbar fails at once with a package:id/toolbar style resource name, so no
      // binding is ever returned with a null field.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast assumes the layout root is a LinearLayout; any other root type throws
    // ClassCastException.
    return new ActvViewEventLogBinding((LinearLayout) rootView, toolbar);
  }
}
