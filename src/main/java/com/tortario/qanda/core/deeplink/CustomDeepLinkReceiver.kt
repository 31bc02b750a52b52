/*
 * Logs the result of each deep link that DeepLinkDispatch handled. It reads the URI, the success
 * flag and, on failure, the error message from the broadcast extras.
 */
package com.tortario.qanda.core.deeplink

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class CustomDeepLinkReceiver : BroadcastReceiver() {
    val TAG = CustomDeepLinkReceiver::class.java.simpleName

    override fun onReceive(context: Context, intent: Intent) {
        val url = intent.getStringExtra("com.airbnb.deeplinkdispatch.EXTRA_URI")
        Log.i(TAG, "Start Receiver: $url")
        // A missing success extra defaults to false, so that case logs an error.
        val wasSuccessful = intent.getBooleanExtra("com.airbnb.deeplinkdispatch.EXTRA_SUCCESSFUL", false)
        if (wasSuccessful) {
            Log.i(TAG, "Success deep linking: $url")
        } else {
            // Read only on failure. It is null when the extra is absent.
            val errorMessage = intent.getStringExtra("com.airbnb.deeplinkdispatch.EXTRA_ERROR_MESSAGE")
            Log.e(TAG, "Error deep linking: $url with error buttomText +$errorMessage")
        }
    }
}
