/*
 * Type the receiver base casts the result of d6.g_2.j(context) to before injecting.
 */
package com.tortario.qanda.common.ui;

public interface WebViewActivityIntentChooserReceiver_GeneratedInjector {
    void injectWebViewActivityIntentChooserReceiver(WebViewActivityIntentChooserReceiver webViewActivityIntentChooserReceiver);
}
