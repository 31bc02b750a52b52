/*
 * Registers Hilt_SearchActivity$1 at construction so inject runs once the context is available;
 * the injected flag limits inject to one pass, which casts q0's result to the search activity
 * injector.
 */
package com.tortario.search.presentation.activity;

import com.tortario.qanda.baseapp.ui.webview.BaseWebViewActivity;

public abstract class Hilt_SearchActivity extends BaseWebViewActivity {
    public boolean injected;

    public Hilt_SearchActivity() {
        addOnContextAvailableListener(new Hilt_SearchActivity$1(this));
    }

    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            ((SearchActivity_GeneratedInjector) q0()).injectSearchActivity((SearchActivity) this);
        }
    }
}
