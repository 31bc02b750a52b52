/*
 * When the app's task is removed, the injected ad logger's current request ids and source are
 * logged as an ad_biz event with action process_killed_v2, and the service then stops itself; it
 * cannot be bound.
 */
package com.tortario.ads.service

import android.content.Intent
import android.os.IBinder
import ads.library.core.logger.AdFirebaseLogger
import com.tortario.baseapp.R
import dagger.android.DaggerService
import javax.inject.Inject
import timber.log.Timber

class TerminateService : DaggerService() {
    @Inject
    lateinit var adFirebaseLogger: AdFirebaseLogger

    override fun onTaskRemoved(rootIntent: Intent) {
        Timber.d("TerminateService onTaskRemoved - $rootIntent")
        val logger = adFirebaseLogger
        // The logger's fields are read at the moment the task goes away, so the event carries
        // whatever values they hold then.
        R.style.logFirebaseEvent(
            logger.application,
            "ad_biz",
            "action" to "process_killed_v2",
            "ocr_request_id" to logger.ocrRequestId,
            "request_unique_id" to logger.requestUniqueId,
            "from" to logger.from
        )
        // The service does nothing after the one log call, so it stops here.
        stopSelf()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
