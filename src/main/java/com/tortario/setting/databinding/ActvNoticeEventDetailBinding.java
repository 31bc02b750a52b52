package com.tortario.setting.databinding;

import app.util.y_2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.igaworks.ssp.R;
import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;
import com.tortario.qanda.baseapp.ui.webview.QandaWebView;

import w6.a_2;

/**
 * inflate checks every view before constructing, so a binding it returns never holds null fields.
 */
public final class ActvNoticeEventDetailBinding implements a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final View divider;

  @NonNull
  public final LayoutErrorBinding errorLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final QandaWebView webView;

  public ActvNoticeEventDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull LinearLayout linearLayout2, @NonNull View divider,
      @NonNull LayoutErrorBinding errorLayout, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbar, @NonNull TextView titleView, @NonNull TextView subtitleView,
      @NonNull QandaWebView webView) {
    this.rootView = rootView;
    this.button = button;
    this.linearLayout2 = linearLayout2;
    this.divider = divider;
    this.errorLayout = errorLayout;
    this.progressBar = progressBar;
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

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add getRoot to a container.
   * The root must be a ConstraintLayout or the final cast fails.
   */
  @NonNull
  public static ActvNoticeEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(2131558527, null, false);
    // Each lookup records its id first so that a missing view can be named in the error.
    int id;
    missingId: {
      id = 2131362121;
      Button button = (Button) y_2.I(id, rootView);
      if (button == null) {
        break missingId;
      }

      id = 2131362187;
      LinearLayout linearLayout2 = (LinearLayout) y_2.I(id, rootView);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = 2131362569;
      View divider = y_2.I(id, rootView);
      if (divider == null) {
        break missingId;
      }

      id = 2131362656;
      View errorView = y_2.I(id, rootView);
      if (errorView == null) {
        break missingId;
      }
      // The error view is wrapped in its own binding right after its lookup succeeds.
      LayoutErrorBinding errorLayout = LayoutErrorBinding.bind(errorView);

      // This id is the platform's android.R.id.progress, not a package id.
      id = android.R.id.progress;
      ProgressBar progressBar = (ProgressBar) y_2.I(id, rootView);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131364275;
      // seekbarWrap must exist even though no field keeps it; without it in the layout, inflate
      // throws.
      LinearLayout seekbarWrap = (LinearLayout) y_2.I(id, rootView);
      if (seekbarWrap == null) {
        break missingId;
      }

      id = 2131364283;
      Toolbar toolbar = (Toolbar) y_2.I(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131364947;
      TextView titleView = (TextView) y_2.I(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      id = 2131364978;
      TextView subtitleView = (TextView) y_2.I(id, rootView);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.webview;
      QandaWebView webView = (QandaWebView) y_2.I(id, rootView);
      if (webView == null) {
        break missingId;
      }

      return new ActvNoticeEventDetailBinding((ConstraintLayout) rootView, button, linearLayout2,
          divider, errorLayout, progressBar, toolbar, titleView, subtitleView, webView);
    }
    // Reached only by break; the error names the resource of the last id tried, for example the
    // toolbar id if that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
