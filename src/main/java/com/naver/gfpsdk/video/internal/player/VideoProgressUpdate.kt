/*
 * Holds a playback snapshot in milliseconds plus a derived current time in seconds, with NOT_READY
 * marking all three values as -1.
 */
package com.naver.gfpsdk.video.internal.player

import androidx.annotation.Keep

import yq.toSeconds

@Keep
data class VideoProgressUpdate(
    val currentTimeMillis: Long,
    val bufferedTimeMillis: Long,
    val durationTimeMillis: Long
) {
    /**
     * Zero or negative millis yield -1; otherwise, for example, 2500 ms becomes 2.5 before
     * toSeconds.
     */
    val currentTimeSecond = if (currentTimeMillis > 0L) {
        (currentTimeMillis.toDouble() / 1000L).toSeconds()
    } else -1L

    @Keep
    companion object {
        @JvmField
        val NOT_READY = VideoProgressUpdate(-1L, -1L, -1L)
    }
}
