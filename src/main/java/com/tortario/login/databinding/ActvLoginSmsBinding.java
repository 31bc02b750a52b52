/*
 * View binding for the SMS login activity layout that exposes the LinearLayout root and the
 * included basic toolbar as a nested ToolbarBasicBinding. Both inflate overloads end in bind,
 * which finds the include by id and binds it.
 */
package com.tortario.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.login.R;
import com.tortario.qanda.baseapp.databinding.ToolbarBasicBinding;

public final class ActvLoginSmsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ToolbarBasicBinding toolbarBasic;

  public ActvLoginSmsBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBasicBinding toolbarBasic) {
    this.rootView = rootView;
    this.toolbarBasic = toolbarBasic;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvLoginSmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvLoginSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView, so both paths end in bind. An attachToParent of
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.actv_login_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvLoginSmsBinding bind(@NonNull View rootView) {
    int id = R.id.toolbarBasic;
    View toolbarBasic = ViewBindings.findChildViewById(rootView, id);
    // A layout without the toolbar include fails here with the resource name of the missing id in
    // the message.
    if (toolbarBasic == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The included toolbar is bound through its own binding class, so its child views are reached
    // through toolbarBasic rather than through fields here. The root must be a LinearLayout.
    return new ActvLoginSmsBinding((LinearLayout) rootView, ToolbarBasicBinding.bind(toolbarBasic));
  }
}
