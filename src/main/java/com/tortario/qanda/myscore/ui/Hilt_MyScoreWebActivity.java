/*
 * Base for MyScoreWebActivity that registers the context listener in its constructor and injects
 * members through the generated component on the first injectIfNeeded call, with later calls doing
 * nothing.
 */
package com.tortario.qanda.myscore.ui;

import com.tortario.qanda.baseapp.ui.webview.BaseWebViewActivity;

public abstract class Hilt_MyScoreWebActivity extends BaseWebViewActivity {
    public boolean injected = false;

    public Hilt_MyScoreWebActivity() {
        addOnContextAvailableListener(new Hilt_MyScoreWebActivity$1(this));
    }

    @Override
    public final void injectIfNeeded() {
        if (!injected) {
            // Set before injecting, so any later call returns at the check without injecting
            // again.
            injected = true;
            ((MyScoreWebActivity_GeneratedInjector) generatedComponent())
                    .injectMyScoreWebActivity(((MyScoreWebActivity) this));
        }
    }
}
