/*
 * Handles the broadcast DeepLinkDispatch sends after routing a link, reading the URI and success
 * flag from library-defined extras. A success with a non-null URI becomes the "latest deeplink"
 * Tracker user property; a failure is logged through Timber as a Throwable with the URI and error
 * message.
 */
package com.tortario.qanda.deeplink

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.tortario.qanda.log.tracker.Tracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

/*
 * deeplink dispatch library 의 딥링크 처리 결과를 받기 위한 receiver 입니다.
 */
@AndroidEntryPoint(BroadcastReceiver::class)
class CustomDeepLinkReceiver : Hilt_CustomDeepLinkReceiver() {

    @Inject
    lateinit var firebaseTracker: Tracker

    override fun onReceive(context: Context, intent: Intent) {
        // Hilt's generated base injects firebaseTracker in this call, so it must run before the
        // tracker is used.
        super.onReceive(context, intent)
        val uriStringExtra =
            intent.getStringExtra("com.airbnb.deeplinkdispatch.EXTRA_URI")
        Timber.d("Start Receiver: $uriStringExtra")
        // A missing success extra counts as false, so that intent takes the error branch.
        if (intent.getBooleanExtra(
                "com.airbnb.deeplinkdispatch.EXTRA_SUCCESSFUL",
                false
            )
        ) {
            Timber.d("Success deep linking: $uriStringExtra")
            uriStringExtra?.let {
                firebaseTracker.setUserProperty("latest deeplink", uriStringExtra)
            }
        } else {
            val errorMessage =
                intent.getStringExtra("com.airbnb.deeplinkdispatch.EXTRA_ERROR_MESSAGE")
            Timber.e(
                Throwable(
                    "Error deep linking: $uriStringExtra with error Text +$errorMessage"
                )
            )
        }
    }
}
