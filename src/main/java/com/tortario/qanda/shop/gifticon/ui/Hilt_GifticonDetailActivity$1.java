/*
 * Listener registered by the constructor of Hilt_GifticonDetailActivity. On the first
 * context-available callback it marks the activity injected and passes it to the injector obtained
 * from generatedComponent().
 */
package com.tortario.qanda.shop.gifticon.ui;

import android.content.Context;

import contextaware.OnContextAvailableListener;

class Hilt_GifticonDetailActivity$1 implements OnContextAvailableListener {
    public final Hilt_GifticonDetailActivity activity;

    public Hilt_GifticonDetailActivity$1(Hilt_GifticonDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (!(activity.injected)) {
            // The flag is set before inject runs, so a repeated callback skips injection.
            activity.injected = true;
            GifticonDetailActivity_GeneratedInjector injector = (GifticonDetailActivity_GeneratedInjector) activity.generatedComponent();
            injector.inject((GifticonDetailActivity) activity);
        }

    }
}
