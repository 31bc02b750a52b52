/*
 * Merges a VAST InLine ad and the wrappers around it into one immutable VastResult. The Builder's
 * init walks the InLine creatives: the first Linear picks the media file, duration and skip offset
 * through a callback and sets the shared linearHandled flag, while companions become builders in a
 * shared list. Later addWrapper calls feed wrapper creatives through the same addLinear and
 * addCompanions paths, so wrapper clicks, tracking events and icons join only where ad ids match,
 * and wrapper impressions, errors, verifications and blocked categories are appended. Construction
 * throws unless a creative result, media file, positive duration and skip offset were all set.
 */
package com.naver.gfpsdk.video.internal.vast

import androidx.annotation.Keep
import com.naver.gfpsdk.internal.EventTracker
import com.naver.gfpsdk.internal.NonProgressEventTracker
import com.naver.gfpsdk.internal.ProgressEventTracker
import com.naver.gfpsdk.internal.util.Validate
import com.naver.gfpsdk.video.UiElement
import com.naver.gfpsdk.video.internal.vast.model.AdParameters
import com.naver.gfpsdk.video.internal.vast.model.Advertiser
import com.naver.gfpsdk.video.internal.vast.model.Category
import com.naver.gfpsdk.video.internal.vast.model.CompanionAds
import com.naver.gfpsdk.video.internal.vast.model.Delivery
import com.naver.gfpsdk.video.internal.vast.model.Icon
import com.naver.gfpsdk.video.internal.vast.model.InLine
import com.naver.gfpsdk.video.internal.vast.model.Linear
import com.naver.gfpsdk.video.internal.vast.model.MediaFile
import com.naver.gfpsdk.video.internal.vast.model.Tracking
import com.naver.gfpsdk.video.internal.vast.model.VastEvent
import com.naver.gfpsdk.video.internal.vast.model.VastUrlEvent
import com.naver.gfpsdk.video.internal.vast.model.Verification
import com.naver.gfpsdk.video.internal.vast.model.VideoClicks
import com.naver.gfpsdk.video.internal.vast.model.Wrapper
import app.util2.WriteOnceDelegate
import kotlin.properties.Delegates
import parser.DurationParser
import tracking.EventTrackerContainer
import cydetix.TrackedVastResult
import cydetix.UiElementProvider

/**
 * Holds the merged ad as a TrackedVastResult; the click-through, click and impression trackers and
 * the chosen creative result fill that interface, while vastEventTrackerContainer keeps the
 * per-event tracking trackers.
 */
@Keep
data class VastResult(
    val request: VastRequest,
    override val creativeResult: VastCreativeResult,
    val mediaFile: MediaFile,
    val adParameters: AdParameters?,
    val duration: Long,
    val skipOffset: Long,
    val iconResults: List<VastIconResult>,
    val companionResults: List<VastCompanionResult>,
    val adTitle: String?,
    val adServingId: String?,
    val description: String?,
    val advertiser: Advertiser?,
    val categories: List<Category>,
    val adVerifications: List<Verification>,
    val blockedAdCategories: List<String>,
    override val clickThrough: String?,
    override val clickEventTrackers: List<NonProgressEventTracker>,
    override val impressionEventTrackers: List<NonProgressEventTracker>,
    val errorEventTrackers: List<NonProgressEventTracker>,
    val vastEventTrackerContainer: EventTrackerContainer,
    val customCtaString: String?,
) : TrackedVastResult, UiElementProvider {

    /**
     * Fixed to the CTA element for every result, whatever the ad contains.
     */
    override val uiElement: UiElement = UiElement.CTA

    /**
     * Constructing the builder processes the InLine at once, so every addWrapper call runs after
     * the InLine's linear and companions are in place and can match against them.
     */
    class Builder(
        private val request: VastRequest,
        inLine: InLine,
    ) {
        /**
         * Assigned only by the media-file callback of the first linear; later addLinear calls
         * compare ad ids against it.
         */
        lateinit var creativeResult: VastCreativeResult
        lateinit var mediaFile: MediaFile
        var adParameters: AdParameters? = null
        /**
         * Turns true on the first addLinear call even when that linear yields no media file, so
         * media selection is attempted at most once.
         */
        var linearHandled = false
            private set

        /**
         * Delegates.notNull throws IllegalStateException if read before the media-file callback
         * assigns it, and addLinear reads it right after that callback when adding tracking
         * events.
         */
        var duration: Long by Delegates.notNull()
            private set
        private var skipOffset: Long by Delegates.notNull()

        private val iconResults: ArrayList<VastIconResult> = ArrayList()
        /**
         * Shared by the InLine and every wrapper, so a companion without a resource can attach
         * trackers to builders added earlier.
         */
        private val companionResults = ArrayList<VastCompanionResult.CompanionResultBuilder>()

        private val adTitle: String? = inLine.adTitle
        private val adServingId: String? = inLine.adServingId
        private var description: String? = inLine.description
        private var advertiser: Advertiser? = inLine.advertiser
        private val categories: List<Category> = inLine.categories
        /**
         * Copied so that verifications appended by wrappers leave the InLine's own list unchanged.
         */
        private val adVerifications: ArrayList<Verification> = ArrayList(inLine.adVerifications)
        private val blockedAdCategories: ArrayList<String> = ArrayList()

        private var clickThrough: String? by WriteOnceDelegate()
        private val clickEventTrackers = ArrayList<NonProgressEventTracker>()
        private val vastEventTrackerContainer = EventTrackerContainer()
        /**
         * Starts with the InLine's impression URLs; each addWrapper call appends that wrapper's.
         */
        private val impressionEventTrackers: ArrayList<NonProgressEventTracker> =
            ArrayList(
                EventTracker.createNonProgressTrackers(
                    VastUrlEvent.IMPRESSION,
                    inLine.impressions,
                ),
            )
        private val errorEventTrackers: ArrayList<NonProgressEventTracker> =
            ArrayList(
                EventTracker.createNonProgressTrackers(
                    VastUrlEvent.ERROR,
                    inLine.errors,
                ),
            )

        /**
         * Only the first extension is read; null when there are no extensions or its CTA text is
         * null.
         */
        private val customCtaString = inLine.extensions.firstOrNull()?.ctaText

        init {
            for (creative in inLine.creatives) {
                // One creative result per InLine creative, shared by its linear, icons and
                // companions so they can later be matched by ad id.
                val creativeResult = VastCreativeResult(
                    creative = creative,
                    id = creative.id,
                    adId = creative.adId,
                    sequence = creative.sequence,
                    apiFramework = creative.apiFramework,
                    universalAdIds = creative.universalAdIds,
                )
                // The callback fires only on the first linear and only if a file is picked, so the
                // creative owning the chosen file becomes creativeResult together with that
                // linear's duration and skip offset.
                creative.linear?.let { linear ->
                    addLinear(
                        creativeResult,
                        linear,
                        onMediaFileSelected = {
                            this.creativeResult = creativeResult
                            this.mediaFile = it
                            this.duration = linear.duration
                            this.skipOffset = linear.skipOffset
                        },
                    )
                }
                // Companions are added after the same creative's linear, so they reach the shared
                // builder list in document order.
                creative.companionAds?.let { companionAds ->
                    addCompanions(creativeResult, companionAds)
                }
            }

            // An InLine with no linear creative at all reaches this check with nothing assigned
            // and fails with IllegalArgumentException.
            require(::creativeResult.isInitialized) { "Creative result is not initialized." }
            require(::mediaFile.isInitialized) { "Media file is not initialized." }
            // The message states the rule: a duration of 0 or below is rejected.
            Validate.checkGreaterThan(
                Validate.checkNotNull(duration, "Duration is null."),
                0L,
                "Duration is less than or equal to 0",
            )
            Validate.checkNotNull(skipOffset, "Skip offset is null.")
        }

        /**
         * Drops trackings with a blank URL or an UNKNOWN event, then builds one tracker per
         * remaining tracking; the duration argument is used only to resolve progress offsets.
         */
        fun addTrackingEvents(duration: Long, trackings: List<Tracking>) {
            trackings
                .filterNot { it.url.isBlank() || it.event == VastEvent.UNKNOWN }
                .forEach { tracking ->
                    val eventTracker: EventTracker? = if (tracking.event.progress) {
                        // The offset is resolved against the given duration in milliseconds; a
                        // result of 0 or below yields null, so a progress tracking whose offset
                        // comes out as 0 ms is dropped.
                        DurationParser.parse(tracking.offset, duration)
                            .toLong()
                            .takeIf { it > 0 }
                            ?.let { offset ->
                                ProgressEventTracker(
                                    callback = tracking.url,
                                    oneTime = tracking.event.oneTime,
                                    offsetMillis = offset,
                                )
                            }
                    } else {
                        NonProgressEventTracker(
                            callback = tracking.url,
                            oneTime = tracking.event.oneTime,
                        )
                    }
                    if (eventTracker != null) {
                        // Trackers are grouped under their event; the first tracker for an event
                        // creates its list, and later ones, including those from wrappers, are
                        // appended to it.
                        vastEventTrackerContainer
                            .getOrPut(tracking.event) { ArrayList() }
                            .add(eventTracker)
                    }
                }
        }

        /**
         * A companion with a resolvable resource becomes a new builder; one without only adds
         * click and view trackers to builders already in the list.
         */
        fun addCompanions(vastCreativeResult: VastCreativeResult, companionAds: CompanionAds) {
            val builders: MutableList<VastCompanionResult.CompanionResultBuilder> = companionResults

            companionAds.companions.forEach { companion ->
                val vastResourceResult = VastResourceResult.resolve(companion)

                if (vastResourceResult != null) {
                    builders.add(
                        VastCompanionResult.CompanionResultBuilder(
                            vastCreativeResult,
                            vastResourceResult,
                            vastCompanion = companion,
                        ),
                    )
                    // A resource-bearing companion never adds trackers to other builders.
                    return@forEach
                }

                // A companion without a resource only adds its trackers to the matching companions.
                for (companionBuilder in builders) {
                    // Every builder whose creative shares an ad id with this creative gets the
                    // trackers; with no match they are discarded.
                    if (companionBuilder.creativeResult.containsAnyAdId(vastCreativeResult)) {
                        companionBuilder.clickEventTrackers.addAll(
                            EventTracker.createNonProgressTrackers(
                                VastUrlEvent.COMPANION_CLICK,
                                companion.companionClickTrackings,
                            ),
                        )
                        // Only creativeView trackings with a non-blank URL count as companion
                        // impressions; other companion events are ignored here.
                        companionBuilder.impressionEventTrackers.addAll(
                            companion.trackingEvents
                                .filter { it.event == VastEvent.CREATIVE_VIEW && it.url.isNotBlank() }
                                .map { NonProgressEventTracker(it.url, VastEvent.CREATIVE_VIEW.oneTime) },
                        )
                    }
                }
            }
        }

        /**
         * The first call selects media, sets adParameters and merges clicks, trackings and icons;
         * later calls merge only clicks, trackings and icons, and only when the creative shares an
         * ad id with creativeResult.
         */
        fun addLinear(
            vastCreativeResult: VastCreativeResult,
            linear: Linear,
            onMediaFileSelected: ((mediaFile: MediaFile) -> Unit)?,
        ) {
            if (!linearHandled) {
                linearHandled = true

                // A null callback skips media selection while still marking the linear as handled.
                if (onMediaFileSelected != null) {
                    val progressiveMediaFiles = ArrayList<MediaFile>()
                    val streamingMediaFiles = ArrayList<MediaFile>()

                    // Files lacking a MIME type or URI can never be selected.
                    linear.mediaFiles.filter {
                        val mimeType = it.type
                        val url = it.uri
                        !mimeType.isNullOrBlank() && !url.isNullOrBlank()
                    }.forEach {
                        when (it.delivery) {
                            Delivery.PROGRESSIVE -> progressiveMediaFiles.add(it)
                            Delivery.STREAMING -> streamingMediaFiles.add(it)
                            // A file with no delivery value is skipped.
                            null -> return@forEach
                        }
                    }

                    // Progressive files win: they are ranked by MediaFileBitrateComparator and the
                    // first is taken; a streaming file is used only when no progressive file
                    // remains, and then the first in document order.
                    val selectedMediaFile = progressiveMediaFiles
                        .sortedWith(MediaFileBitrateComparator.instance)
                        .firstOrNull()
                        ?: streamingMediaFiles.firstOrNull()

                    selectedMediaFile?.let { onMediaFileSelected(it) }
                }

                linear.videoClicks?.let { addVideoClicks(it) }

                // Reads the builder's duration property, which the callback has just set; the
                // linear's own duration is not passed directly.
                addTrackingEvents(duration, linear.trackingEvents)

                addIcons(vastCreativeResult, linear.icons)

                this.adParameters = linear.adParameters
            } else if (creativeResult.containsAnyAdId(vastCreativeResult)) {
                linear.videoClicks?.let { addVideoClicks(it) }
                addTrackingEvents(duration, linear.trackingEvents)
                addIcons(vastCreativeResult, linear.icons)
            }
        }

        /**
         * Icons whose resource cannot be resolved are dropped; the rest become icon results tied
         * to the given creative.
         */
        fun addIcons(vastCreativeResult: VastCreativeResult, icons: List<Icon>) {
            iconResults.addAll(
                icons.mapNotNull { icon ->
                    val iconClickThrough = icon.iconClicks?.iconClickThrough
                    // An icon without iconClicks gets a null click-through and no click trackers.
                    val iconClickTrackings = icon.iconClicks?.iconClickTrackings.orEmpty()

                    val resourceResult = VastResourceResult.resolve(icon)

                    if (resourceResult != null) {
                        val clickTrackers =
                            EventTracker.createNonProgressTrackers(
                                VastUrlEvent.ICON_CLICK,
                                iconClickTrackings,
                            )
                        val impressionTrackers =
                            EventTracker.createNonProgressTrackers(
                                VastUrlEvent.ICON_IMPRESSION,
                                icon.iconViewTrackings,
                            )

                        return@mapNotNull VastIconResult(
                            creativeResult = vastCreativeResult,
                            icon.program,
                            width = icon.width,
                            height = icon.height,
                            xPosition = icon.xPosition,
                            yPosition = icon.yPosition,
                            duration = icon.duration,
                            offset = icon.offset,
                            apiFramework = icon.apiFramework,
                            vastResourceResult = resourceResult,
                            clickEventTrackers = clickTrackers,
                            impressionEventTrackers = impressionTrackers,
                            clickThrough = iconClickThrough,
                        )
                    }

                    return@mapNotNull null
                },
            )
        }

        /**
         * Click trackers accumulate across the InLine and every matching wrapper linear.
         */
        fun addVideoClicks(clicks: VideoClicks) {
            this.clickThrough = clicks.clickThrough
            this.clickEventTrackers.addAll(
                EventTracker.createNonProgressTrackers(
                    VastUrlEvent.VIDEO_CLICK,
                    clicks.clickTrackings,
                ),
            )
        }

        /**
         * Wrapper linears pass no callback; when the InLine had a linear, linearHandled is already
         * true, so they take the ad-id-matching branch of addLinear.
         */
        fun addWrapper(wrapper: Wrapper) {
            for (creative in wrapper.creatives) {
                val creativeResult = VastCreativeResult(
                    creative = creative,
                    id = creative.id,
                    adId = creative.adId,
                    sequence = creative.sequence,
                    apiFramework = creative.apiFramework,
                    universalAdIds = creative.universalAdIds,
                )
                creative.linear?.let { linear ->
                    addLinear(creativeResult, linear, onMediaFileSelected = null)
                }
                creative.companionAds?.let { companionAds ->
                    addCompanions(creativeResult, companionAds)
                }
            }
            // Wrapper values are appended after those taken from the InLine.
            this.adVerifications.addAll(wrapper.adVerifications)
            this.blockedAdCategories.addAll(wrapper.blockedAdCategories)
            this.impressionEventTrackers.addAll(
                EventTracker.createNonProgressTrackers(
                    VastUrlEvent.IMPRESSION,
                    wrapper.impressions,
                ),
            )
            this.errorEventTrackers.addAll(
                EventTracker.createNonProgressTrackers(
                    VastUrlEvent.ERROR,
                    wrapper.errors,
                ),
            )
        }
    }
}
