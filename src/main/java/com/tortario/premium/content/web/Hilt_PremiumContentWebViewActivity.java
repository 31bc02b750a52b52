/*
 * This base web view activity registers a context callback in its constructor and injects itself
 * through inject(). inject() casts the result of q0() to the generated injector, and the injected
 * flag stops any repeat injection.
 */
package com.tortario.premium.content.web;

import com.tortario.qanda.baseapp.ui.webview.BaseWebViewActivity;

public abstract class Hilt_PremiumContentWebViewActivity extends BaseWebViewActivity {

    public boolean injected = false;

    public Hilt_PremiumContentWebViewActivity() {
        addOnContextAvailableListener(new Hilt_PremiumContentWebViewActivity$1(this));
    }

    @Override
    public final void inject() {
        if (!injected) {
            // The flag is set before the injector call, so any later call to inject() returns at
            // once.
            injected = true;
            ((PremiumContentWebViewActivity_GeneratedInjector) q0()).injectPremiumContentWebViewActivity(
                    (PremiumContentWebViewActivity) this);
        }
    }
}
