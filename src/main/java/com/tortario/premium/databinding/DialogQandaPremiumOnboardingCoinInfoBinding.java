/*
 * Holds the single web view of the coin-info dialog, passed in through the constructor.
 */
package com.tortario.premium.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.baseapp.ui.webview.QandaWebView;

public abstract class DialogQandaPremiumOnboardingCoinInfoBinding extends ViewDataBinding {
  public final QandaWebView webView;

  public DialogQandaPremiumOnboardingCoinInfoBinding(Object _bindingComponent, View _root,
      QandaWebView webView) {
    // Zero observable local fields.
    super(_bindingComponent, _root, 0);
    this.webView = webView;
  }
}
