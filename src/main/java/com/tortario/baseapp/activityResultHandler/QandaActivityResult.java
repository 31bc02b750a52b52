package com.tortario.baseapp.activityResultHandler;

import android.content.Intent;

/**
 * The result one QandaOnActivityResult launch emits: the launched activity's result code and data.
 * Written from its callers (the older screens read getResultCode() and getData()).
 */
public class QandaActivityResult {
    private final int resultCode;
    private final Intent data;

    public QandaActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
