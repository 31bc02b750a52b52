/*
 * Requests an in-read ad for config.pid and passes the SDK's ad and video callbacks to the
 * optional delegate as placement events. The container view and the placement are both created in
 * the constructor. loadAd starts the request with this object as both listeners and returns the
 * still-empty container at once. A received ad is bound into the InReadAdView, and the container
 * height is recomputed from the ad ratio; ratio updates repeat the resize. Close and fullscreen
 * callbacks are only logged.
 */
package tv.melsadex.sdk.combinedsdk.adplacement

import android.content.Context
import android.widget.FrameLayout

import tv.melsadex.sdk.AdOpportunityTrackerView
import tv.melsadex.sdk.AdRatio
import tv.melsadex.sdk.AdRequestSettings
import tv.melsadex.sdk.InReadAd
import tv.melsadex.sdk.InReadAdModelListener
import tv.melsadex.sdk.InReadAdPlacement
import tv.melsadex.sdk.MelsadexSDK
import tv.melsadex.sdk.VideoPlaybackListener
import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementContainerView
import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementEventName
import tv.melsadex.sdk.combinedsdk.adplacement.config.MelsadexAdPlacementMediaConfig
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.MelsadexAdPlacementEventsDelegate
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core.MelsadexAdPlacement
import tv.melsadex.sdk.renderer.InReadAdView
import tv.melsadex.sdk.utils.logger.MelsadexLog

/**
 * Handle a media ad placement.
 */
internal class MelsadexAdPlacementMedia(
    context: Context,
    val config: MelsadexAdPlacementMediaConfig,
    private val delegate: MelsadexAdPlacementEventsDelegate?
) : MelsadexAdPlacement<MelsadexAdPlacementMediaConfig, FrameLayout>, InReadAdModelListener, VideoPlaybackListener {
    private val contentView = MelsadexAdPlacementContainerView(context, placementView = InReadAdView(context))
    /**
     * The placement is created eagerly from the configured pid, so each instance is tied to one
     * pid.
     */
    private val placement: InReadAdPlacement = MelsadexSDK.createInReadPlacement(context, config.pid)

    override fun loadAd(): FrameLayout {
        // The article URL is sent as the base URL; the outcome arrives later through the listener
        // callbacks, not as a return value.
        placement.requestAd(
            AdRequestSettings(
                baseUrl = config.articleUrl.toString(),
                enableValidationTool = config.enableValidationTool,
            ),
            inReadAdModelListener = this,
            videoPlaybackListener = this
        )
        return contentView
    }

    override fun onAdReceived(ad: InReadAd, adRatio: AdRatio) {
        // READY is sent before the bind and resize, so the delegate receives READY and then
        // HEIGHT_UPDATED.
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.READY, null)
        contentView.placementView.bind(ad)
        contentView.resize(adRatio)
    }

    override fun adOpportunityTrackerView(trackerView: AdOpportunityTrackerView) {
        // The tracker view is added to the container next to the ad view.
        contentView.addView(trackerView)
    }

    fun clean() {
        // Only the ad view is cleared; the placement and the delegate are left unchanged.
        contentView.placementView.clean()
    }

    override fun onAdClicked() {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.CLICKED, null)
    }

    override fun onAdClosed() {
        MelsadexLog.d(MelsadexAdPlacementMedia::class.java.simpleName, "onAdClosed")
    }

    override fun onAdCollapsedFromFullscreen() {
        MelsadexLog.d(MelsadexAdPlacementMedia::class.java.simpleName, "onAdCollapsedFromFullscreen")
    }

    override fun onAdError(code: Int, description: String) {
        // The reason joins code and description with a space; for example, code 3 with "timeout"
        // gives "3 timeout".
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.FAILED, mapOf("reason" to "$code $description"))
    }

    override fun onAdExpandedToFullscreen() {
        MelsadexLog.d(MelsadexAdPlacementMedia::class.java.simpleName, "onAdExpandedToFullscreen")
    }

    override fun onAdImpression() {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.VIEWED, null)
    }

    override fun onAdRatioUpdate(adRatio: AdRatio) {
        contentView.resize(adRatio)
    }

    override fun onAudioStart() {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.START_PLAY_AUDIO, null)
    }

    override fun onAudioStop() {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.STOP_PLAY_AUDIO, null)
    }

    override fun onFailToReceiveAd(failReason: String) {
        // This uses the same FAILED event and "reason" key as onAdError, so delegates handle both
        // failures alike.
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.FAILED, mapOf("reason" to failReason))
    }

    override fun onVideoComplete() {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.COMPLETE, null)
    }

    override fun onVideoPause() {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.PAUSE, null)
    }

    override fun onVideoPlay() {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.PLAY, null)
    }

    /**
     * Resize the view according to the ad proportions.
     */
    private fun MelsadexAdPlacementContainerView<InReadAdView>.resize(adRatio: AdRatio) {
        val params = this.layoutParams
        // The height is derived from measuredWidth, the width from the last measure pass, which is
        // 0 before the container has been measured.
        val height = adRatio.calculateHeight(measuredWidth)
        params.height = height
        // Assigning layoutParams again, rather than only changing the height field, makes the view
        // request a new layout.
        this.layoutParams = params
        // this@MelsadexAdPlacementMedia is needed because, inside this extension, this refers to
        // the container; the event carries the AdRatio itself, not a pixel height.
        delegate?.onPlacementEvent(this@MelsadexAdPlacementMedia, MelsadexAdPlacementEventName.HEIGHT_UPDATED, mapOf("adRatio" to adRatio))
    }
}
