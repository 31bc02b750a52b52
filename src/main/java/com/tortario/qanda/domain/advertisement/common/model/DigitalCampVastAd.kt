package com.tortario.qanda.domain.advertisement.common.model

/**
 * A DigitalCamp video ad in VAST form, level by level; a missing node is null. error is the VAST
 * error URL, if any.
 */
data class DigitalCampVastAd(
    val ad: Ad?,
    val error: String?
) {
    data class Ad(val inLine: InLine?)

    data class InLine(
        val adSystem: String?,
        val adTitle: String?,
        val creatives: Creatives?
    )

    data class Creatives(val creativeList: List<Creative>?)

    data class Creative(val linear: Linear?)

    data class Linear(
        val duration: String?,
        val trackingEvents: TrackingEvents?,
        val videoClicks: VideoClicks?,
        val mediaFiles: MediaFiles?
    )

    data class TrackingEvents(val trackingList: List<Tracking>?)

    data class Tracking(
        val event: String?,
        val url: String?,
        val offset: String?
    )

    data class VideoClicks(val clickThrough: ClickThrough?)

    data class ClickThrough(val clickUrl: String?)

    data class MediaFiles(val mediaFileList: List<MediaFile>?)

    data class MediaFile(
        val type: String?,
        val url: String?
    )
}
