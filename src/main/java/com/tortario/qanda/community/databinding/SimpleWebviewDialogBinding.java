/*
 * Holds the web page bottom sheet's views as a data binding: a header with title, address and
 * close control above a web view and its progress bar. The subclass fills the final fields through
 * the constructor. No fields are observed, so callers push every change to the views by hand, such
 * as the page title or load progress.
 */
package com.tortario.qanda.community.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the web page bottom sheet: title and url texts, close button, the web view and its
 * progress bar. No variables.
 */
public abstract class SimpleWebviewDialogBinding extends ViewDataBinding {
  @NonNull public final LinearLayout rootLayout;

  @NonNull public final TextView titleText;

  @NonNull public final TextView urlText;

  /**
   * Typed as a plain View, so callers can attach click handling but not use any button-specific
   * methods.
   */
  @NonNull public final View closeButton;

  @NonNull public final View dialogDivider;

  @NonNull public final WebView webView;

  /**
   * Progress bar, which callers update from the web view's loading progress.
   */
  @NonNull public final ProgressBar webViewProgressBar;

  public SimpleWebviewDialogBinding(Object _bindingComponent, View _root, LinearLayout rootLayout,
      TextView titleText, TextView urlText, View closeButton, View dialogDivider, WebView webView,
      ProgressBar webViewProgressBar) {
    // Zero local fields: the layout declares no variables, so the base class has nothing to
    // observe.
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.urlText = urlText;
    this.closeButton = closeButton;
    this.dialogDivider = dialogDivider;
    this.webView = webView;
    this.webViewProgressBar = webViewProgressBar;
  }
}
