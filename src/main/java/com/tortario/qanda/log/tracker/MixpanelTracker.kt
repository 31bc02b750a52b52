package com.tortario.qanda.log.tracker

import com.tortario.qanda.log.model.DataLog
import com.tortario.qanda.log.repository.EventLogRepository
import timber.log.Timber

/**
 * The tracker the [com.tortario.qanda.log.model.MixpanelEvent] callers get (written from them). No registry serves
 * the Mixpanel SDK, so an event goes to the app's event log and the debug log only.
 */
class MixpanelTracker internal constructor(
    private val eventLogRepository: EventLogRepository
) : Tracker() {

    override fun logEvent2(eventName: String, params: Map<String, Any?>) {
        Timber.tag("MixpanelTracker").d("mixpanel logEvent - eventName: $eventName, params: $params")
        eventLogRepository.addLog(DataLog.Log(System.currentTimeMillis(), "MixpanelTracker", "eventName: $eventName, params: $params"))
    }
}
