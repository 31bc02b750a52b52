package com.tortario.premium.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import c5.j;

import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;
import com.tortario.qanda.baseapp.ui.webview.QandaWebView;

/**
 * Binding for the premium web screen: error layout, progress bar, toolbar and web view, each
 * assigned once in the constructor and never reassigned.
 */
public abstract class ActvPremiumWebBinding extends j {

  @NonNull
  public final LayoutErrorBinding layoutError;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final QandaWebView webView;

  public ActvPremiumWebBinding(Object _bindingComponent, View _root,
      LayoutErrorBinding layoutError, ProgressBar progressBar, Toolbar toolbar,
      QandaWebView webView) {
    super(1, _root, _bindingComponent);
    this.layoutError = layoutError;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.webView = webView;
  }
}
