/*
 * Abstract data binding holding the single WebView of its layout; subclasses supply it, and no
 * observable fields are registered.
 */
package com.tortario.setting.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityServiceWebBinding extends ViewDataBinding {
  @NonNull
  public final WebView webView;

  public ActivityServiceWebBinding(Object _bindingComponent, View _root,
      WebView webView) {
    super(_bindingComponent, _root, 0);
    this.webView = webView;
  }
}
