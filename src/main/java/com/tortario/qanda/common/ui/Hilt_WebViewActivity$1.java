/*
 * Context-available callback registered by the Hilt_WebViewActivity constructor; each call
 * forwards to inject(), which ignores repeats.
 */
package com.tortario.qanda.common.ui;

import android.content.Context;

import g.b_2;

class Hilt_WebViewActivity$1 implements b_2 {
    public final Hilt_WebViewActivity activity;

    public Hilt_WebViewActivity$1(Hilt_WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Context context) {
        activity.inject();
    }
}
