/*
 * This is the abstract binding base for the premium paywall layout. It holds the included error
 * layout, a progress bar and a web view, which the implementation takes from its slot array.
 */
package com.tortario.premium.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortario.premium.R;

import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;
import com.tortario.qanda.baseapp.ui.webview.QandaWebView;

public abstract class ActvPremiumPaywallBinding extends ViewDataBinding {
    @NonNull
  public final LayoutErrorBinding error;

    @NonNull
  public final ProgressBar progressBar;

    @NonNull
  public final QandaWebView webview;

  public ActvPremiumPaywallBinding(Object _bindingComponent, View _root,
      LayoutErrorBinding error, ProgressBar progressBar, QandaWebView webview) {
    // The 1 reserves one observed local field, which the implementation uses for the included
    // error layout.
    super(_bindingComponent, _root, 1);
    this.error = error;
    this.progressBar = progressBar;
    this.webview = webview;
  }

  @NonNull
  public static ActvPremiumPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, using the default binding component.
    return ViewDataBinding.inflateInternal(inflater, R.layout.actv_premium_paywall, null, false, DataBindingUtil.getDefaultComponent());
  }
}
