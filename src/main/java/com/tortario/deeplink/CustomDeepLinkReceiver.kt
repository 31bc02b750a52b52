/*
 * Receives deep-link dispatch result broadcasts and logs them with Timber, writing a debug line
 * with the URL for each one.
 */
package com.tortario.deeplink

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import timber.log.Timber

class CustomDeepLinkReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val url = intent.getStringExtra("com.airbnb.deeplinkdispatch.EXTRA_URI")
        Timber.d("Start Receiver: $url")

        // A missing flag defaults to false, so such broadcasts are logged as errors with the
        // extra's message.
        val isSuccessful = intent.getBooleanExtra("com.airbnb.deeplinkdispatch.EXTRA_SUCCESSFUL", false)

        if (isSuccessful) {
            Timber.d("Success deep linking: $url")
        } else {
            val errorMessage = intent.getStringExtra("com.airbnb.deeplinkdispatch.EXTRA_ERROR_MESSAGE")
            Timber.e(Throwable("Error deep linking: $url with error Text +$errorMessage"))
        }
    }

}
