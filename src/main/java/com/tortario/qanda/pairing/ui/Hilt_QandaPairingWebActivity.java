/*
 * Base for QandaPairingWebActivity that registers the context listener in its constructor and
 * injects members through the generated component on the first injectIfNeeded call, with later
 * calls doing nothing.
 */
package com.tortario.qanda.pairing.ui;

import com.tortario.qanda.baseapp.ui.webview.BaseWebViewActivity;

public abstract class Hilt_QandaPairingWebActivity extends BaseWebViewActivity {
    public boolean injected = false;

    public Hilt_QandaPairingWebActivity() {
        addOnContextAvailableListener(new Hilt_QandaPairingWebActivity$1(this));
    }

    @Override
    public final void injectIfNeeded() {
        if (!injected) {
            // Set before injecting, so any later call returns at the check without injecting
            // again.
            injected = true;
            ((QandaPairingWebActivity_GeneratedInjector) generatedComponent())
                    .injectQandaPairingWebActivity(((QandaPairingWebActivity) this));
        }
    }
}
