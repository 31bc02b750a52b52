/*
 * This context-available callback for the web view activity delegates to inject(), which guards
 * against injecting more than once.
 */
package com.tortario.premium.content.web;

import android.content.Context;

import g.b_2;

class Hilt_PremiumContentWebViewActivity$1 implements b_2 {
    public Hilt_PremiumContentWebViewActivity$1(Hilt_PremiumContentWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Context context) {
        activity.inject();
    }

    public final Hilt_PremiumContentWebViewActivity activity;
}
