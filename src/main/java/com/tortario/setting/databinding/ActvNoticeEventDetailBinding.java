/*
 * Binds a layout holding a toolbar, a title and subtitle, a web view, a progress bar, a button bar
 * and an included network-error layout. Its one inflate method inflates by numeric layout id with
 * no parent, then walks a labeled block that looks up each required view in turn; any miss breaks
 * out to a single NullPointerException naming that view's id. The ten-argument constructor stores
 * the views unchanged.
 */
package com.tortario.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tortario.setting.R;
import com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding;
import com.tortario.qanda.baseapp.ui.webview.QandaWebView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActvNoticeEventDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout buttonBar;

  @NonNull
  public final View divider;

  @NonNull
  public final LayoutNetworkErrorBinding error;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final QandaWebView webView;

  public ActvNoticeEventDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull LinearLayout buttonBar, @NonNull View divider,
      @NonNull LayoutNetworkErrorBinding error, @NonNull ProgressBar progress,
      @NonNull Toolbar toolbar, @NonNull TextView titleView, @NonNull TextView subtitleView,
      @NonNull QandaWebView webView) {
    this.rootView = rootView;
    this.button = button;
    this.buttonBar = buttonBar;
    this.divider = divider;
    this.error = error;
    this.progress = progress;
    this.toolbar = toolbar;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvNoticeEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is neither attached nor given a parent's layout
    // parameters.
    View rootView = inflater.inflate(2131558527, null, false);
    // Each lookup records its id first so that a missing view can be named in the error.
    int id;
    // Breaking out of this label skips the return, so the code after the block runs only when a
    // view is missing.
    missingId: {
      id = 2131362121;
      Button button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131362187;
      LinearLayout buttonBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = 2131362569;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131362656;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      // The found view is handed to LayoutNetworkErrorBinding.bind, and that binding, not the
      // view, is what gets stored.
      LayoutNetworkErrorBinding error = LayoutNetworkErrorBinding.bind(errorView);

      // This id comes from the platform's android.R rather than from the app's resources.
      id = android.R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = 2131364275;
      // seekbarWrap is not stored, yet a layout without it still fails here, so it stays required.
      LinearLayout seekbarWrap = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (seekbarWrap == null) {
        break missingId;
      }

      id = 2131364283;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131364947;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131364978;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.webview;
      QandaWebView webView = (QandaWebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reaching this line means all ten lookups succeeded; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActvNoticeEventDetailBinding((ConstraintLayout) rootView, button, buttonBar,
          divider, error, progress, toolbar, titleView, subtitleView, webView);
    }
    // id still holds the last id assigned before the break, so the message names the first view
    // that was missing; getResourceName throws Resources.NotFoundException if the id has no
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
