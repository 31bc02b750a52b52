/*
 * Holds one ping URL with its one-time and fired state, which EventReporter reads to decide
 * whether to send it. fire() sets that state, and the factory builds trackers from a list of URLs.
 */
package com.naver.gfpsdk.internal

import androidx.annotation.Keep

@Keep
sealed class EventTracker {

    abstract val uri: String

    abstract var postfixPath: String

    abstract val oneTime: Boolean

    abstract var fired: Boolean

    var revisedUri: String? = null

    fun fire() {
        fired = true
    }

    companion object {
        @JvmStatic
        fun createNonProgressEventTrackerList(event: TrackingEvent, trackingUrls: Collection<String>): List<NonProgressEventTracker> =
            trackingUrls
                .filter { it.isNullOrBlank().not() }
                .map { NonProgressEventTracker(it, event.oneTime) }
                .toCollection(ArrayList(trackingUrls.size))
    }

    interface TrackingEvent {
        val progress: Boolean
        val oneTime: Boolean
    }
}
