/*
 * The activity registers this callback in its constructor; on the first context it fetches the
 * component through q0(), casts it to the generated injector and runs injection.
 */
package com.tortario.qanda.academy.nfc.ui;

import android.content.Context;

/* Injects the activity once, when its context becomes available. */
class Hilt_DebugNfcWriteActivity$1 implements g.b_2 {
    public final Hilt_DebugNfcWriteActivity activity;

    public Hilt_DebugNfcWriteActivity$1(Hilt_DebugNfcWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Context context) {
        Hilt_DebugNfcWriteActivity hiltActivity = this.activity;
        // The flag is set before injecting, so any repeat callback skips injection.
        if (!hiltActivity.injected) {
            hiltActivity.injected = true;
            DebugNfcWriteActivity_GeneratedInjector injector = (DebugNfcWriteActivity_GeneratedInjector) hiltActivity.q0();
            DebugNfcWriteActivity target = (DebugNfcWriteActivity) hiltActivity;
            injector.injectDebugNfcWriteActivity();
        }
    }
}
