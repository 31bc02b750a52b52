package com.tortario.premium.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import c5.j;

import com.tortario.qanda.baseapp.ui.webview.QandaWebView;

/**
 * Binding for the promotion layout, whose only view is the web view.
 */
public abstract class ActvPremiumPromotionBinding extends j {
  public static final int NONE;

    @NonNull
  public final QandaWebView webView;

  static {
    NONE = 0;
  }

  public ActvPremiumPromotionBinding(Object _bindingComponent, View _root,
      QandaWebView webView) {
    // The 0 means no observed fields; the implementation's q() always returns false.
    super(0, _root, _bindingComponent);
    this.webView = webView;
  }
}
