/*
 * Pairs an Intent to launch with the listener that should receive its result. QandaRequestActivity
 * pushes these on its stack and reads both parts.
 */
package com.tortario.baseapp.activityResultHandler;

import android.content.Intent;

public class QandaActivityRequest {
    private Intent intent;
    private QandaOnActivityResultListener listener;

    public QandaActivityRequest(Intent intent, QandaOnActivityResultListener listener) {
        this.intent = intent;
        this.listener = listener;
    }

    public Intent getIntent() {
        return intent;
    }

    public QandaOnActivityResultListener getListener() {
        return listener;
    }
}
