/*
 * Abstract data binding for the actv_premium_web layout, holding the included error layout,
 * progress bar, toolbar and web view as final fields that are set once in the constructor from
 * views passed in by ActvPremiumWebBindingImpl.
 */
package com.tortario.premium.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortario.premium.R;

import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;
import com.tortario.qanda.baseapp.ui.webview.QandaWebView;

public abstract class ActvPremiumWebBinding extends ViewDataBinding {

  @NonNull
  public final LayoutErrorBinding layoutError;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final QandaWebView webview;

  public ActvPremiumWebBinding(Object _bindingComponent, View _root,
      LayoutErrorBinding layoutError, ProgressBar progressBar, Toolbar toolbar,
      QandaWebView webview) {
    // The 1 is the count of observed local fields: the included error binding, which the subclass
    // watches as field 0.
    super(_bindingComponent, _root, 1);
    this.layoutError = layoutError;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @NonNull
  public static ActvPremiumWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // view hierarchy.
    return ViewDataBinding.inflateInternal(inflater, R.layout.actv_premium_web, null, false, DataBindingUtil.getDefaultComponent());
  }
}
