/*
 * Gives the activity a one-shot injectIfNeeded. The first call sets injected and hands this
 * activity to the component's injector, and later calls do nothing.
 */
package com.tortario.aisearch.ui;

import com.tortario.qanda.baseapp.ui.base.BaseReactActivity;

public abstract class Hilt_AISearchActivity extends BaseReactActivity {
    public boolean injected;

    @Override
    public final void injectIfNeeded() {
        if (!this.injected) {
            this.injected = true;
            ((AISearchActivity_GeneratedInjector) getComponent()).injectAISearchActivity((AISearchActivity) this);
        }
    }
}
