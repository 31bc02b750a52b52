/*
 * Context-available callback that injects a Hilt_ChatActivity once, by casting its generated
 * component to the ChatActivity injector and passing the activity in.
 */
package com.tortario.qanda.chat.ui;

import android.content.Context;

import g.OnContextAvailableListener;

class Hilt_ChatActivity$1 implements OnContextAvailableListener {

    public final Hilt_ChatActivity activity;

    public Hilt_ChatActivity$1(Hilt_ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_ChatActivity hilt_ChatActivity = this.activity;
        // The flag is set before the injector runs, so a later callback skips injection even if
        // this call throws.
        if (!hilt_ChatActivity.injected) {
            hilt_ChatActivity.injected = true;
            ((ChatActivity_GeneratedInjector) hilt_ChatActivity.generatedComponent()).injectChatActivity((ChatActivity) this.activity);
        }
    }
}
