/*
 * Expands VAST macros into tracking URLs. For each tracker it refreshes a caller-owned macro map,
 * substitutes every bracketed macro key in the tracker URI and stores the result as its revised
 * URI. Every map write goes through putMacro, which drops unusable values and URI-encodes the
 * rest, and the map keeps its values after the call.
 */
package com.naver.gfpsdk.video.internal.vast

import android.net.Uri

import com.naver.gfpsdk.internal.EventTracker
import com.naver.gfpsdk.video.internal.player.VideoProgressUpdate

import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

internal object VastTrackingUtils {

    @JvmStatic
    fun fillTrackerMacros(
        eventTrackers: List<EventTracker>,
        vastMacros: MutableMap<VastMacro, String>,
        creativeResult: VastCreativeResult?,
        videoProgressUpdate: VideoProgressUpdate?,
        vastException: VastException?
    ) {
        // Timestamp and cache-busting value are regenerated per tracker, while map entries from
        // earlier calls stay unless overwritten.
        for (eventTracker in eventTrackers) {

            val timestamp = SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US
            ).apply { timeZone = TimeZone.getDefault() }.format(Date())
            putMacro(vastMacros, VastMacro.TIMESTAMP, timestamp)

            // nextInt(90000000) returns 0 to 89999999, so adding 10000000 always gives an
            // eight-digit number.
            val cacheBusting = (SecureRandom().nextInt(90000000) + 10000000).toString()
            putMacro(vastMacros, VastMacro.CACHEBUSTING, cacheBusting)

            if (creativeResult != null) {
                // A pair with a blank part becomes an empty entry, so ("a","1") and ("","2") join
                // to "a=>1,".
                val universalAdIds = creativeResult.universalAdIds.joinToString(
                    ","
                ) { (idRegistry, idValue) ->
                    if (idRegistry.isBlank() || idValue.isBlank()) {
                        ""
                    } else {
                        "$idRegistry=>$idValue"
                    }
                }
                putMacro(vastMacros, VastMacro.UNIVERSALADID, universalAdIds)
            }

            if (videoProgressUpdate != null) {
                var currentTimeMillis = videoProgressUpdate.currentTimeMillis
                // A negative playhead is reported as "-2"; otherwise 3723004 ms formats as
                // 01:02:03.004, used for both content and ad playhead.
                val contentPlayhead = if (currentTimeMillis < 0) {
                    "-2"
                } else {
                    // Formats the playhead as [-]HH:mm:ss.SSS
                    val negative = currentTimeMillis < 0
                    if (negative) {
                        currentTimeMillis = -currentTimeMillis
                    }
                    val unit = TimeUnit.MILLISECONDS
                    String.format(
                        Locale.US,
                        "%s%02d:%02d:%02d.%03d",
                        if (negative) "-" else "",
                        unit.toHours(currentTimeMillis),
                        unit.toMinutes(currentTimeMillis) % TimeUnit.HOURS.toMinutes(1L),
                        unit.toSeconds(currentTimeMillis) % TimeUnit.MINUTES.toSeconds(1L),
                        currentTimeMillis % 1000
                    )
                }
                putMacro(vastMacros, VastMacro.CONTENTPLAYHEAD, contentPlayhead)
                putMacro(vastMacros, VastMacro.ADPLAYHEAD, contentPlayhead)
            }

            if (vastException != null) {
                putMacro(
                    vastMacros,
                    VastMacro.ERRORCODE,
                    vastException.errorCode.code.toString()
                )
            }

            // Trackers with a blank URI, and one-time trackers that have already fired, are
            // skipped and keep their previous revised URI.
            val realtimeEventTracker = if ((eventTracker.fired && eventTracker.oneTime) ||
                eventTracker.uri.isBlank()
            ) null else eventTracker
            if (realtimeEventTracker != null) {
                var revisedUri = realtimeEventTracker.uri
                // Each entry replaces all [KEY] occurrences with its already encoded value; the
                // original uri stays unchanged.
                vastMacros.forEach {
                    revisedUri = revisedUri
                        .replace("[${it.key.macroKey()}]", it.value)
                }
                realtimeEventTracker.revisedUri = revisedUri
            }
        }
    }

    @JvmStatic
    fun putMacro(
        vastMacros: MutableMap<VastMacro, String>,
        vastMacro: VastMacro,
        value: String?
    ) {
        // Null is always dropped, and a blank value is stored only when the macro allows empty
        // values.
        value?.takeUnless { it.isBlank() && !vastMacro.allowsEmpty() }?.let {
            vastMacros[vastMacro] = Uri.encode(it)
        }
    }
}
