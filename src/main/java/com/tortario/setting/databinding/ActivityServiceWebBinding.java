package com.tortario.setting.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import c5.j;

/**
 * Exposes one WebView field; the root is passed to the superclass constructor.
 */
public abstract class ActivityServiceWebBinding extends j {
  @NonNull
  public final WebView webView;

  public ActivityServiceWebBinding(Object _bindingComponent, View _root,
      WebView webView) {
    super(0, _root, _bindingComponent);
    this.webView = webView;
  }
}
