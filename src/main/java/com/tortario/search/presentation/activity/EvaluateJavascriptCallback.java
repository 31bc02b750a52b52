/*
 * Handles a JavaScript evaluation result delivered through ValueCallback: casts it to String, so
 * any non-String value throws ClassCastException, and logs it through Timber.d.
 */
package com.tortario.search.presentation.activity;

import app.util.o_2;

import android.webkit.ValueCallback;

public final class EvaluateJavascriptCallback implements ValueCallback {
    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object result) {
        String output = (String) result;
        SearchActivity.Companion unused = SearchActivity.companion;
        timber.log.Timber.d(o_2.d("evaluateJavascript ", output));
    }
}
