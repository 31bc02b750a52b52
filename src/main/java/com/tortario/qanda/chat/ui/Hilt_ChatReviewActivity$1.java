/*
 * Context-available callback for the review activity that injects it once: on the first call it
 * sets the activity's injected flag, then casts the activity's generated component to its injector
 * and invokes it.
 */
package com.tortario.qanda.chat.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_ChatReviewActivity$1 implements OnContextAvailableListener {
    public final Hilt_ChatReviewActivity activity;

    public Hilt_ChatReviewActivity$1(Hilt_ChatReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (!this.activity.injected) {
            this.activity.injected = true;
            ChatReviewActivity_GeneratedInjector injector = (ChatReviewActivity_GeneratedInjector) this.activity.generatedComponent();
            ChatReviewActivity chatReviewActivity = (ChatReviewActivity) this.activity;
            injector.injectChatReviewActivity();
        }
    }
}
