/*
 * A Hilt-injected service that keeps the origin string from its latest start intent. When the user
 * removes the app's task, it logs that string through QandaAdNetworkLogger and stops itself.
 */
package com.tortario.qanda.advertisement.utils

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.tortario.qanda.advertisement.log.QandaAdNetworkLogger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Service::class)
class TerminateService : Hilt_TerminateService() {

    @Inject lateinit var qandaAdNetworkLogger: QandaAdNetworkLogger

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    var fromExtra = ""
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Each start overwrites the value. A null intent or a missing extra stores an empty
        // string, and that empty string is what gets logged.
        fromExtra = intent?.getStringExtra(key_extra_from) ?: ""
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        qandaAdNetworkLogger.logEvent(fromExtra)
        //stop service
        stopSelf()
    }

    companion object {
        const val key_extra_from = "key_extra_from"
    }

}
