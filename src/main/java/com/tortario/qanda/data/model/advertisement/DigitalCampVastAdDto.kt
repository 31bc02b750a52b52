/*
 * Maps a VAST XML response onto nested data classes for Simple XML parsing. The path runs from the
 * VAST root through Ad, InLine and Creatives to each Creative's Linear block, and from there to
 * tracking events, the click-through and the media files. Every class is non-strict, so XML
 * elements and attributes it does not declare are skipped. Any element or attribute not marked
 * required = false must be present, or parsing fails.
 */
package com.tortario.qanda.data.model.advertisement

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

/**
 * Ad must appear for the document to parse, while a missing Error element leaves error null. Every
 * property defaults to null, so Kotlin generates a no-argument constructor for each class.
 */
@Root(name = "VAST", strict = false)
data class DigitalCampVastAdDto(
    @field:Element(name = "Ad")
    var ad: AdDto? = null,

    @field:Element(name = "Error", required = false)
    var error: String? = null
) {
    @Root(name = "Ad", strict = false)
    data class AdDto(

        @field:Element(name = "InLine")
        var inLine: InLineDto? = null
    )

    @Root(name = "InLine", strict = false)
    data class InLineDto(
        @field:Element(name = "AdSystem")
        var adSystem: String? = null,

        @field:Element(name = "AdTitle")
        var adTitle: String? = null,

        @field:Element(name = "Creatives", required = false)
        var creatives: CreativesDto? = null
    )

    /**
     * With inline = true, the Creative elements sit directly under Creatives with no extra wrapper
     * element, and the list may be absent.
     */
    @Root(name = "Creatives", strict = false)
    data class CreativesDto(

        @field:ElementList(required = false, inline = true)
        var creativeList: List<CreativeDto>? = null
    )

    @Root(name = "Creative", strict = false)
    data class CreativeDto(
        @field:Element(name = "Linear")
        var linear: LinearDto? = null
    )

    @Root(name = "Linear", strict = false)
    data class LinearDto(
        @field:Element(name = "Duration")
        var duration: String? = null,

        @field:Element(name = "TrackingEvents")
        var trackingEvents: TrackingEventsDto? = null,

        @field:Element(name = "VideoClicks")
        var videoClicks: VideoClicksDto? = null,

        @field:Element(name = "MediaFiles")
        var mediaFiles: MediaFilesDto? = null
    )

    @Root(name = "TrackingEvents", strict = false)
    data class TrackingEventsDto(
        @field:ElementList(required = false, inline = true)
        var trackingList: List<TrackingDto>? = null
    )

    /**
     * Each Tracking element must carry an event attribute. The offset attribute may be missing,
     * and the URL is read from the element's text content.
     */
    @Root(name = "Tracking", strict = false)
    data class TrackingDto(
        @field:Attribute(name = "event")
        var event: String? = null,

        @field:Attribute(name = "offset", required = false)
        var offset: String? = null,

        @field:Text(required = false)
        var url: String? = null
    )

    @Root(name = "VideoClicks", strict = false)
    data class VideoClicksDto(
        @field:Element(name = "ClickThrough")
        var clickThrough: ClickThroughDto? = null
    )

    @Root(name = "ClickThrough", strict = false)
    data class ClickThroughDto(
        @field:Text(required = false)
        var url: String? = null
    )

    @Root(name = "MediaFiles", strict = false)
    data class MediaFilesDto(
        @field:ElementList(required = false, inline = true)
        var mediaFileList: List<MediaFileDto>? = null
    )

    /**
     * The type attribute is required on every MediaFile, while the media URL comes from the
     * element's optional text content.
     */
    @Root(name = "MediaFile", strict = false)
    data class MediaFileDto(
        @field:Attribute(name = "type")
        var type: String? = null,

        @field:Text(required = false)
        var url: String? = null
    )
}
