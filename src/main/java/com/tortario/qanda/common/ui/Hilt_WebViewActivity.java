/*
 * Base for WebViewActivity that injects it once when its context first becomes available, using
 * the q0() it inherits.
 */
package com.tortario.qanda.common.ui;

import com.tortario.qanda.baseapp.ui.webview.BaseWebViewActivity;

public abstract class Hilt_WebViewActivity extends BaseWebViewActivity {
    public boolean injected = false;

    public Hilt_WebViewActivity() {
        addOnContextAvailableListener(new Hilt_WebViewActivity$1(this));
    }

    @Override
    public final void inject() {
        if (!injected) {
            // Set before injecting, so repeat callbacks and later inject() calls skip injection.
            injected = true;
            ((WebViewActivity_GeneratedInjector) q0()).injectWebViewActivity((WebViewActivity) this);
        }
    }
}
