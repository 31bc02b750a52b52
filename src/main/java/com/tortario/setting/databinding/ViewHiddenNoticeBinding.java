/*
 * Holds the toolbar, title and date texts and content WebView of view_hidden_notice, under a root
 * LinearLayout. The one inflate method both reads the layout and checks its views. There is no
 * parent argument and no separate bind, so the caller places the returned root itself.
 */
package com.tortario.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.setting.R;

/**
 * View binding of view_hidden_notice.xml, the hidden notice screen (ViewHiddenNoticeActivity): the toolbar, the
 * notice's title and date, and its content page. Written from its caller.
 */
public final class ViewHiddenNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final WebView contentWebView;

  private ViewHiddenNoticeBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull TextView titleText, @NonNull TextView dateText, @NonNull WebView contentWebView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.dateText = dateText;
    this.contentWebView = contentWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHiddenNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to resolve the root's layout_ attributes
    // against. The root is returned detached.
    View rootView = inflater.inflate(R.layout.view_hidden_notice, null, false);
    // id is set to the toolbar's id before the block, and each later assignment comes before its
    // lookup. A break therefore names the missing view: a missing dateText leaves id at
    // R.id.dateText.
    int id = R.id.toolbar;
    missingId: {
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) break missingId;
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) break missingId;
      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) break missingId;
      id = R.id.contentWebView;
      WebView contentWebView = ViewBindings.findChildViewById(rootView, id);
      if (contentWebView == null) break missingId;
      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new ViewHiddenNoticeBinding((LinearLayout) rootView, toolbar, titleText, dateText, contentWebView);
    }
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
