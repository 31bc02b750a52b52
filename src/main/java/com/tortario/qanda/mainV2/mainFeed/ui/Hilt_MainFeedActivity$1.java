/*
 * Holds the activity that registered it in its constructor; on the context callback it sets the
 * activity's injected flag before fetching the generated component, whose cast to the injector
 * type throws if the component has another type.
 */
package com.tortario.qanda.mainV2.mainFeed.ui;

import androidx.activity.l_2;

import contextaware.ContextAvailableListener;

class Hilt_MainFeedActivity$1 implements ContextAvailableListener {
    public final MainFeedActivity activity;

    public Hilt_MainFeedActivity$1(MainFeedActivity activity) {
        this.activity = activity;
    }

    // Injects the activity once, the first time its context becomes available.
    @Override
    public final void onContextAvailable(l_2 context) {
        Hilt_MainFeedActivity hiltActivity = this.activity;
        if (!hiltActivity.injected) {
            hiltActivity.injected = true;
            ((MainFeedActivity_GeneratedInjector) hiltActivity.generatedComponent()).getClass();
        }
    }
}
