/*
 * Holds the views of the premium web screen, passed in through the constructor: a toolbar, a
 * progress bar, a web view and the nested binding of the included error layout.
 */
package com.tortario.premium.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;
import com.tortario.qanda.baseapp.ui.webview.QandaWebView;

public abstract class ActvQandaPremiumWebBinding extends ViewDataBinding {
  public final LayoutErrorBinding errorBinding;

  public final ProgressBar progressBar;

  public final Toolbar toolbar;

  public final QandaWebView webView;

  public ActvQandaPremiumWebBinding(Object _bindingComponent, View _root,
      LayoutErrorBinding errorBinding, ProgressBar progressBar, Toolbar toolbar,
      QandaWebView webView) {
    // One observable local field, the error binding, which the implementation watches as id 0.
    super(_bindingComponent, _root, 1);
    this.errorBinding = errorBinding;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.webView = webView;
  }
}
