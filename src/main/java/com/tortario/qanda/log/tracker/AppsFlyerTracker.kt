/*
 * Forwards an event name and its parameter map to the AppsFlyer SDK and writes a debug line. The
 * other Tracker methods keep the base empty bodies.
 */
package com.tortario.qanda.log.tracker

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.tortario.qanda.log.repository.EventLogRepository
import timber.log.Timber

class AppsFlyerTracker internal constructor(
    private val context: Context,
    private val eventLogRepository: EventLogRepository
) : Tracker() {

    override fun logEvent2(eventName: String, params: Map<String, Any?>) {
        AppsFlyerLib.getInstance().logEvent(context, eventName, params)
        Timber.d("appsFlyer logEvent - eventName: $eventName, params: ${params.toList()}")
    }
}
