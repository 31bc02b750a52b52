/*
 * Base for analytics back ends: every method is an empty open hook, so a subclass overrides only
 * what it supports and the rest do nothing. logEvent with a name and map delegates to logEvent2,
 * so overriding logEvent2 covers both.
 */
package com.tortario.qanda.log.tracker

import com.tortario.qanda.log.model.TrackEvent
import java.util.concurrent.ConcurrentHashMap

abstract class Tracker {

    open fun logEvent2(
        eventName: String,
        params: Map<String, Any?> = mapOf(),
    ) {
    }

    open fun logEvent(eventName: String, params: Map<String, Any?> = mapOf()) {
        logEvent2(eventName, params)
    }

    open fun logEventPairs(key: String, vararg pairs: Pair<String, Any?>) {

    }

    open fun logEventBundle(key: String, dataBundle: ConcurrentHashMap<String, String>) {

    }

    open fun logEvent(event: TrackEvent, params: Map<String, String> = mapOf(), revenue: Revenue? = null) {

    }

    open fun logEventWithToken(token: String, params: Map<String, String> = mapOf(), revenue: Revenue? = null) {

    }

    class Revenue(val amount: Double, val currency: String) {
        /**
         * A Revenue built with only a currency has amount 0.0.
         */
        constructor(currency: String) : this(0.0, currency)
    }

    open fun setUserId(userId: String) {

    }

    open fun setUserProperty(name: String, value: String?) {

    }
}
