/*
 * Adapts one native placement to the placement interface. loadAd reports LOADED, requests an ad
 * with this object as both ad and video listener, and returns a callback that the caller invokes
 * with the view to render into. The received ad and that view are stored separately, so whichever
 * arrives second triggers the bind. Each ad, video and audio callback becomes one delegate event,
 * with failure text under a "reason" key.
 */
package tv.melsadex.sdk.combinedsdk.adplacement

import android.content.Context

import java.lang.ref.WeakReference

import tv.melsadex.sdk.AdOpportunityTrackerView
import tv.melsadex.sdk.AdPlacementSettings
import tv.melsadex.sdk.AdRequestSettings
import tv.melsadex.sdk.NativeAd
import tv.melsadex.sdk.NativeAdListener
import tv.melsadex.sdk.MelsadexSDK
import tv.melsadex.sdk.VideoPlaybackListener
import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementEventName
import tv.melsadex.sdk.combinedsdk.adplacement.config.MelsadexAdPlacementMediaNativeConfig
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.MelsadexAdPlacementEventsDelegate
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core.MelsadexAdPlacement
import tv.melsadex.sdk.renderer.NativeAdView

/**
 * Wraps a Melsadex native placement and forwards its ad and video callbacks to the delegate as
 * placement events.
 */
class MelsadexAdPlacementMediaNative(
    context: Context,
    val config: MelsadexAdPlacementMediaNativeConfig,
    val delegate: MelsadexAdPlacementEventsDelegate?
) :
    MelsadexAdPlacement<MelsadexAdPlacementMediaNativeConfig, (NativeAdView) -> Unit>,
    NativeAdListener,
    VideoPlaybackListener {

    /**
     * Created once per instance from the config's pid and media scale; every loadAd call requests
     * on this same placement.
     */
    private val placement = MelsadexSDK.createNativePlacement(
        context,
        config.pid,
        AdPlacementSettings(mediaScale = config.mediaScale)
    )

    /**
     * Held weakly so this object does not keep the view alive; once the view is collected, later
     * binds and tracker views are skipped.
     */
    private var nativeAdView: WeakReference<NativeAdView>? = null
    /**
     * Null until the first onAdReceived, which lets the view callback tell whether it must bind
     * now or leave it to onAdReceived.
     */
    private var nativeAd: NativeAd? = null

    override fun loadAd(): (NativeAdView) -> Unit {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.LOADED, null)
        placement.requestAd(
            adRequestSettings = AdRequestSettings(
                articleUrl = config.articleUrl.toString()
            ),
            nativeAdListener = this,
            videoPlaybackListener = this
        )
        // The returned callback receives the view the ad gets bound to
        return { nativeAdView ->
            this.nativeAdView = WeakReference(nativeAdView)
            // Binds at once if the ad has already arrived; otherwise onAdReceived does the bind
            // when the ad comes.
            this.nativeAd?.let { nativeAdView.bind(it) }
        }
    }

    override fun onAdReceived(nativeAd: NativeAd) {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.READY, null)
        // Replaces any earlier ad, then binds only if a view was supplied and is still reachable.
        this.nativeAd = nativeAd
        val nativeAdView = this.nativeAdView?.get()
        nativeAdView?.bind(nativeAd)
    }

    override fun onFailToReceiveAd(failReason: String) {
        delegate?.onPlacementEvent(
            this, MelsadexAdPlacementEventName.FAILED, mapOf(
                "reason" to failReason
            )
        )
    }

    /**
     * Code and description are joined with a space, so code 3 with "timeout" gives the reason "3
     * timeout".
     */
    override fun onAdError(code: Int, description: String) {
        delegate?.onPlacementEvent(
            sender = this,
            name = MelsadexAdPlacementEventName.FAILED,
            data = mapOf(
                "reason" to "$code $description"
            )
        )
    }

    override fun onAdClicked() {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.CLICKED, null)
    }

    override fun onAdImpression() {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.VIEWED, null)
    }

    override fun onVideoPlay() {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.PLAY, null)
    }

    override fun onVideoPause() {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.PAUSE, null)
    }

    override fun onVideoComplete() {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.COMPLETE, null)
    }

    override fun onAudioStart() {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.START_PLAY_AUDIO, null)
    }

    override fun onAudioStop() {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.STOP_PLAY_AUDIO, null)
    }

    /**
     * The tracker is added only to a view that was supplied and not yet collected; otherwise it is
     * dropped.
     */
    override fun adOpportunityTrackerView(trackerView: AdOpportunityTrackerView) {
        nativeAdView?.get()?.addView(trackerView)
    }

    /**
     * Releases only the held ad; the view reference and placement stay as they are.
     */
    fun clean() {
        nativeAd?.clean()
    }
}
