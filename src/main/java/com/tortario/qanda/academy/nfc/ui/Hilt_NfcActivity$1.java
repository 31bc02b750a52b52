/*
 * Context-available callback for Hilt_NfcActivity that, on the first call, marks the activity
 * injected and runs the injector obtained by casting q0()'s result.
 */
package com.tortario.qanda.academy.nfc.ui;

import android.content.Context;

/* Injects the activity once, when its context becomes available. */
class Hilt_NfcActivity$1 implements g.b_2 {
    public final Hilt_NfcActivity activity;

    public Hilt_NfcActivity$1(Hilt_NfcActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Context context) {
        Hilt_NfcActivity hiltActivity = this.activity;
        // Later callbacks find the flag set and do nothing.
        if (!hiltActivity.injected) {
            hiltActivity.injected = true;
            NfcActivity_GeneratedInjector injector = (NfcActivity_GeneratedInjector) hiltActivity.q0();
            NfcActivity target = (NfcActivity) hiltActivity;
            injector.injectNfcActivity();
        }
    }
}
