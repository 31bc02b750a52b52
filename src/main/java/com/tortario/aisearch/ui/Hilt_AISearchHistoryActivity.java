/*
 * Gives the history activity a one-shot injectIfNeeded. The first call sets injected and passes
 * this activity to the component's injector, and every later call returns at once.
 */
package com.tortario.aisearch.ui;

import com.tortario.qanda.baseapp.ui.base.BaseReactActivity;

public abstract class Hilt_AISearchHistoryActivity extends BaseReactActivity {
    public boolean injected;

    @Override
    public final void injectIfNeeded() {
        if (!this.injected) {
            this.injected = true;
            ((AISearchHistoryActivity_GeneratedInjector) getComponent()).injectAISearchHistoryActivity((AISearchHistoryActivity) this);
        }
    }
}
