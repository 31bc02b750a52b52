/*
 * View binding for the actv_notice_list layout, whose toolbar is an included layout: bind finds
 * the toolbar view by id and wraps it in ToolbarBasicBinding, so callers reach the toolbar's own
 * views through that nested binding.
 */
package com.tortario.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.baseapp.databinding.ToolbarBasicBinding;
import com.tortario.setting.R;

public final class ActvNoticeListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ToolbarBasicBinding toolbar;

  public ActvNoticeListBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBasicBinding toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvNoticeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvNoticeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.actv_notice_list, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvNoticeListBinding bind(@NonNull View rootView) {
    int id = R.id.toolbar;
    // Found as a plain View because it is passed on to ToolbarBasicBinding.bind rather than
    // stored.
    View toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout or the cast throws ClassCastException.
    return new ActvNoticeListBinding((LinearLayout) rootView, ToolbarBasicBinding.bind(toolbar));
  }
}
