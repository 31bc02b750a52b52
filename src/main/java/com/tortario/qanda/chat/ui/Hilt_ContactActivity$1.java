/*
 * Listener that injects the contact activity the first time a context is available; the flag is
 * set before injecting, so later callbacks skip it.
 */
package com.tortario.qanda.chat.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_ContactActivity$1 implements OnContextAvailableListener {
    public final Hilt_ContactActivity activity;

    public Hilt_ContactActivity$1(Hilt_ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (!this.activity.injected) {
            this.activity.injected = true;
            ((ContactActivity_GeneratedInjector) this.activity.generatedComponent()).injectContactActivity((ContactActivity) this.activity);
        }
    }
}
