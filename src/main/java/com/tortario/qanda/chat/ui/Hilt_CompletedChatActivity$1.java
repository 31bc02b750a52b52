/*
 * Injects the completed-chat activity once when its context becomes available: the first callback
 * sets the injected flag, then passes the activity to the injector obtained from its generated
 * component.
 */
package com.tortario.qanda.chat.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_CompletedChatActivity$1 implements OnContextAvailableListener {
    public final Hilt_CompletedChatActivity activity;

    public Hilt_CompletedChatActivity$1(Hilt_CompletedChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (!this.activity.injected) {
            this.activity.injected = true;
            ((CompletedChatActivity_GeneratedInjector) this.activity.generatedComponent()).injectCompletedChatActivity((CompletedChatActivity) this.activity);
        }
    }
}
