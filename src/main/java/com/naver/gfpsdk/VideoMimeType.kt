/*
 * Known video MIME types, each paired with the delivery type used to choose streaming or
 * progressive playback.
 */
package com.naver.gfpsdk

import androidx.annotation.Keep

@Keep
enum class VideoMimeType(val mimeType: String, val deliveryType: VideoDeliveryType) {
    STREAMING_X_MPEGURL("application/x-mpegURL", VideoDeliveryType.STREAMING),
    STREAMING_VND_APPLE_MPEGURL("application/vnd.apple.mpegurl", VideoDeliveryType.STREAMING),
    PROGRESS_MP4("video/mp4", VideoDeliveryType.PROGRESSIVE);

    companion object {
        @JvmStatic
        fun getDeliveryType(mimeType: String): VideoDeliveryType {
            // Matching is exact and case-sensitive: "video/mp4" gives PROGRESSIVE, while an
            // unlisted string gives NOT_SUPPORT.
            return values().firstOrNull { it.mimeType == mimeType }?.deliveryType ?: VideoDeliveryType.NOT_SUPPORT
        }

        @JvmStatic
        fun getHlsMimeTypeStrings(): Set<String> {
            // Returns the two STREAMING strings, "application/x-mpegURL" and
            // "application/vnd.apple.mpegurl".
            return collectMimeTypeStrings { it.deliveryType == VideoDeliveryType.STREAMING }
        }

        @JvmStatic
        fun getProgressMimeTypeStrings(): Set<String> {
            return collectMimeTypeStrings { it.deliveryType == VideoDeliveryType.PROGRESSIVE }
        }

        @JvmStatic
        fun getAllMimeTypeStrings(): Set<String> {
            return collectMimeTypeStrings()
        }

        private inline fun collectMimeTypeStrings(predicate: (VideoMimeType) -> Boolean = { true }): Set<String> {
            // The default predicate keeps every constant; toSet collapses any duplicate strings
            // while keeping declaration order.
            return values().filter(predicate).map { it.mimeType }.toSet()
        }
    }
}
