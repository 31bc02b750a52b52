/*
 * Activity base that runs member injection at most once per instance.
 */
package com.tortario.premium.web;

import com.tortario.qanda.baseapp.ui.webview.BaseWebViewActivity;

public abstract class Hilt_PremiumStatusActivity extends BaseWebViewActivity {
    public boolean injected = false;

    @Override
    public final void inject() {
        if (!this.injected) {
            // The flag is set before the injector call, so a throwing injector is never retried on
            // this instance.
            this.injected = true;
            ((PremiumStatusActivity_GeneratedInjector) generatedComponent()).injectActivity((PremiumStatusActivity) this);
        }
    }
}
