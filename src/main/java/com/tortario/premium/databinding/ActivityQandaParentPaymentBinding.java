package com.tortario.premium.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import c5.j;

import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;
import com.tortario.qanda.baseapp.ui.webview.QandaWebView;

/**
 * Binding for the parent payment layout: an included error layout, a progress bar and a web view.
 */
public abstract class ActivityQandaParentPaymentBinding extends j {
  public static final int NONE;

    @NonNull
  public final LayoutErrorBinding layoutError;

    @NonNull
  public final ProgressBar progressBar;

    @NonNull
  public final QandaWebView webView;

  static {
    NONE = 0;
  }

  public ActivityQandaParentPaymentBinding(Object _bindingComponent, View _root,
      LayoutErrorBinding layoutError, ProgressBar progressBar, QandaWebView webView) {
    // The 1 matches the single observed local field, id 0, which the implementation handles in
    // q().
    super(1, _root, _bindingComponent);
    this.layoutError = layoutError;
    this.progressBar = progressBar;
    this.webView = webView;
  }
}
