/*
 * Collects post exposure records and logs each one once to FirebaseTracker as a FEED_TRACKING or
 * FEED_AD_TRACKING event. Callers add a record when a post is shown, close it with
 * updateElapsedTime, and startTimer runs trackIfEnd on every emission to log closed records in the
 * background. stop disposes the subscription, then flushes every record still held through
 * trackAllNow, which stamps open records with the current time. Both flush paths remove a record
 * from the shared list before logging it, so only the call whose remove succeeds logs that record.
 */
package com.tortario.community.util

import ads.AdAttribute
import analytics.FirebaseTracker
import datetime.toISO8601UTCString
import io.reactivex.rxjava3.core.g_2
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

class FeedTracker(
    private val tracker: FirebaseTracker
) {
    /**
     * createAt is epoch milliseconds, compared with System.currentTimeMillis. endAt and
     * elapsedTime stay null until the record is closed. A non-null adAttribute selects the ad
     * event and its extra ad fields.
     */
    data class TrackData(
        val postId: String,
        val from: String,
        val createAt: Long,
        var endAt: String? = null,
        var elapsedTime: String? = null,
        var adAttribute: AdAttribute? = null,
    )

    /**
     * Copy-on-write lets the IO coroutines iterate a snapshot while callers add and remove
     * records.
     */
    private val trackDataList = CopyOnWriteArrayList<TrackData>()
    private var subscription: Disposable? = null

    fun addTrackData(trackData: TrackData) {
        trackDataList.add(trackData)
    }

    /**
     * Disposing first keeps trackIfEnd from being started again while the remaining records are
     * flushed.
     */
    fun stop() {
        subscription?.dispose()
        trackAllNow()
    }

    /**
     * Only the latest record with this postId is closed, and an unknown id changes nothing. Elapsed
     * time is in whole seconds: created at 10_000 ms and ended at 12_900 ms gives "2".
     */
    fun updateElapsedTime(postId: String) {
        trackDataList.lastOrNull {
            it.postId == postId
        }?.run {
            val endAt = System.currentTimeMillis()
            this.endAt = endAt.toISO8601UTCString
            this.elapsedTime = ((endAt - createAt) / 1000).toString()
        }
    }

    fun startTimer() {
        subscription = g_2.k(0, 1, TimeUnit.SECONDS)
            .w(io.reactivex.rxjava3.schedulers.a_2.b())
            .subscribe({ trackIfEnd() }, Logger::d)
    }

    /**
     * endAt and elapsedTime must already be set, or the non-null assertions throw. logBy adds the
     * event's default keys to the extras and clears them afterwards.
     */
    private fun trackEvent(trackData: TrackData) {
        with(trackData) {
            if (adAttribute == null) {
                CommunityLog.FEED_TRACKING
                    .putExtra("from", from)
                    .putExtra("post_id", postId)
                    .putExtra("created_at", createAt.toISO8601UTCString)
                    .putExtra("end_at", endAt!!)
                    .putExtra("elapsed_time", elapsedTime!!)
                    .logBy(tracker)
            } else {
                // A mutable property can't be smart cast, so its value is read into a local.
                val adAttr =
                    adAttribute ?: throw IllegalArgumentException("Required value was null.")

                CommunityLog.FEED_AD_TRACKING
                    .putExtra("from", from)
                    .putExtra("post_id", postId)
                    .putExtra("created_at", createAt.toISO8601UTCString)
                    .putExtra("end_at", endAt!!)
                    .putExtra("elapsed_time", elapsedTime!!)
                    .putExtra("ad_mediation", adAttr.adMediation)
                    .putExtra("ad_format", adAttr.adFormat)
                    .putExtra("request_unique_id", adAttr.requestUniqueId)
                    .putExtra("ad_id", adAttr.adId)
                    .putExtra("ad_unit_id", adAttr.adUnitId)
                    .logBy(tracker)
            }
        }
    }

    /**
     * Stamps every unfinished record with the current time, then removes and logs each record.
     */
    fun trackAllNow() {
        CoroutineScope(Dispatchers.IO).launch {
            trackDataList.forEach { trackData ->
                if (!trackDataList.remove(trackData)) return@forEach
                if (trackData.endAt == null) {
                    val endAt = System.currentTimeMillis()
                    trackData.endAt = endAt.toISO8601UTCString
                    trackData.elapsedTime = ((endAt - trackData.createAt) / 1000).toString()
                }
                delay(1)
                trackEvent(trackData)
            }
        }
    }

    private fun trackIfEnd() {
        CoroutineScope(Dispatchers.IO).launch {
            // Open records are skipped and wait for a later tick or for trackAllNow.
            trackDataList
                .filter { it.endAt?.isNotBlank() == true && it.elapsedTime != null }
                .forEach {
                    delay(1)
                    if (trackDataList.remove(it)) trackEvent(it)
                }
        }
    }

}
