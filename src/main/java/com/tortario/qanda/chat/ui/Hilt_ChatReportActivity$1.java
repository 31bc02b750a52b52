/*
 * Context-available callback that injects a Hilt_ChatReportActivity once, fetching its generated
 * component and calling the no-argument ChatReportActivity injector.
 */
package com.tortario.qanda.chat.ui;

import android.content.Context;

import g.OnContextAvailableListener;

class Hilt_ChatReportActivity$1 implements OnContextAvailableListener {

    public final Hilt_ChatReportActivity activity;

    public Hilt_ChatReportActivity$1(Hilt_ChatReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_ChatReportActivity hilt_ChatReportActivity = this.activity;
        // Guarding on the shared flag keeps repeated context-available callbacks from injecting a
        // second time.
        if (!hilt_ChatReportActivity.injected) {
            // Set before the injector call, so a throwing injection is not retried on a later
            // callback.
            hilt_ChatReportActivity.injected = true;
            // The cast throws ClassCastException if the generated component does not implement
            // ChatReportActivity_GeneratedInjector.
            ChatReportActivity_GeneratedInjector injector = (ChatReportActivity_GeneratedInjector) hilt_ChatReportActivity.generatedComponent();
            ChatReportActivity chatReportActivity = (ChatReportActivity) hilt_ChatReportActivity;
            // The injector method takes no arguments, so the activity instance is not handed to
            // it.
            injector.injectChatReportActivity();
        }
    }
}
