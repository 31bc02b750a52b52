/*
 * Type Hilt_WebViewActivity casts the result of q0() to before injecting.
 */
package com.tortario.qanda.common.ui;

public interface WebViewActivity_GeneratedInjector {
    void injectWebViewActivity(WebViewActivity webViewActivity);
}
