/*
 * Sends app events to the Adjust SDK, either from a known TrackEvent or from a raw token string.
 * Both paths build an Adjust event from the token, attach each parameter as a callback parameter,
 * set revenue only when one is given, pass the event to Adjust.trackEvent and then write a debug
 * log line.
 */
package com.tortario.qanda.log.tracker

import com.tortario.qanda.log.model.TrackEvent
import com.tortario.qanda.log.repository.EventLogRepository
import timber.log.Timber

class AdjustTracker internal constructor(
    eventLogRepository: EventLogRepository
) : Tracker() {

    override fun logEvent(event: TrackEvent, params: Map<String, String>, revenue: Revenue?) {
        val ae = com.adjust.sdk.AdjustEvent(event.token)
        params.forEach { (key, value) -> ae.addCallbackParameter(key, value) }
        revenue?.let {
            ae.setRevenue(it.amount, it.currency)
        }
        com.adjust.sdk.Adjust.trackEvent(ae)
        // Logs 0 in place of the revenue when none was passed.
        Timber.d("Adjust logEvent eventName: ${event.name} params: ${params.toList()} revenue: ${revenue ?: 0}")
    }

    /**
     * The token here need not match any TrackEvent, so the name for the log line is looked up
     * after tracking.
     */
    override fun logEventWithToken(token: String, params: Map<String, String>, revenue: Revenue?) {
        val ae = com.adjust.sdk.AdjustEvent(token)
        params.forEach { (key, value) -> ae.addCallbackParameter(key, value) }
        revenue?.let {
            ae.setRevenue(it.amount, it.currency)
        }
        com.adjust.sdk.Adjust.trackEvent(ae)
        // Resolve the enum name for the token, falling back when it is not one of the known events
        val eventName = TrackEvent.values().firstOrNull { it.token == token }?.name ?: "NOT_DEFINED"
        Timber.d("Adjust logEvent eventName: $eventName params: ${params.toList()} revenue: ${revenue ?: 0}")
    }

    companion object
}
