/*
 * Wraps an already inflated layout_toolbar_title view. There is no inflate method, so the caller
 * inflates or includes the layout and passes its root to bind. The root must be a Toolbar that
 * contains tbTitleTxt.
 */
package com.tortario.setting.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.setting.R;

/**
 * View binding of layout_toolbar_title.xml, a toolbar with its title text (tbTitleTxt), included by the event apply
 * screen. Written from its caller.
 */
public final class LayoutToolbarTitleBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final TextView tbTitleTxt;

  private LayoutToolbarTitleBinding(@NonNull Toolbar rootView, @NonNull TextView tbTitleTxt) {
    this.rootView = rootView;
    this.tbTitleTxt = tbTitleTxt;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarTitleBinding bind(@NonNull View rootView) {
    // The title is looked up among the root's descendants. If it is absent, bind throws at once
    // and names tbTitleTxt.
    TextView tbTitleTxt = ViewBindings.findChildViewById(rootView, R.id.tbTitleTxt);
    if (tbTitleTxt == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tbTitleTxt));
    }
    // A root that is not a Toolbar makes this cast throw a ClassCastException.
    return new LayoutToolbarTitleBinding((Toolbar) rootView, tbTitleTxt);
  }
}
