/*
 * Callback that receives the result code and data Intent of a launched activity.
 */
package com.tortario.baseapp.activityResultHandler;

import android.content.Intent;

public interface QandaOnActivityResultListener {
    void onActivityResult(int resultCode, Intent data);
}
