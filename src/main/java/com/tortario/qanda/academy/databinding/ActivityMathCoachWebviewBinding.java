/*
 * Holds the web view, progress bar and error-page binding of a FrameLayout-rooted layout. Both
 * inflate overloads lead to bind. bind looks up each view with a plain findViewById and passes the
 * results straight to the constructor without checking any of them.
 */
package com.tortario.qanda.academy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding;
import com.tortario.qanda.baseapp.ui.webview.QandaWebView;

/**
 * Binding of activity_math_coach_webview (the math coach web page, its progress bar and the error page), written from MathCoachWebViewActivity.
 */
public final class ActivityMathCoachWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Unlike rootView, these three fields carry no NonNull mark. bind stores whatever findViewById
   * returns, so a field is null when its id is absent from the layout.
   */
  public final QandaWebView webView;

  public final ProgressBar progress;

  public final LayoutNetworkErrorBinding error;

  private ActivityMathCoachWebviewBinding(@NonNull FrameLayout rootView, QandaWebView webView, ProgressBar progress, LayoutNetworkErrorBinding error) {
    this.rootView = rootView;
    this.webView = webView;
    this.progress = progress;
    this.error = error;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMathCoachWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation keeps attachToRoot false and attaches through addView only on request.
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ActivityMathCoachWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(com.tortario.qanda.academy.R.layout.activity_math_coach_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMathCoachWebviewBinding bind(@NonNull View rootView) {
    // The generic findViewById takes each constructor parameter's type, so a widget of another
    // type fails with a ClassCastException. Unlike findChildViewById, findViewById also matches
    // rootView itself. The error view is wrapped in its own binding before the constructor runs.
    return new ActivityMathCoachWebviewBinding((FrameLayout) rootView,
        rootView.findViewById(com.tortario.qanda.academy.R.id.web_view),
        rootView.findViewById(com.tortario.qanda.academy.R.id.progress),
        LayoutNetworkErrorBinding.bind(rootView.findViewById(com.tortario.qanda.academy.R.id.error)));
  }
}
