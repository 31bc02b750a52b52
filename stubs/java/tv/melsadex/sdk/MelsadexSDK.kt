// Stand-in for the Melsadex in-read video ad SDK (tv.melsadex.sdk, not served by Maven): only the
// members the app calls. No ad server is reached here, so every request reports that no ad was
// received, the way the SDK does when a placement has nothing to fill; callers then fall back to
// their waterfall ad.
package tv.melsadex.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import tv.melsadex.sdk.renderer.InReadAdView

object MelsadexSDK {
    fun createInReadPlacement(
        context: Context,
        placementId: Int,
        adPlacementSettings: AdPlacementSettings = AdPlacementSettings.Builder().build(),
    ): InReadAdPlacement = InReadAdPlacement()

    fun createNativePlacement(
        context: Context,
        placementId: Int,
        adPlacementSettings: AdPlacementSettings,
    ): NativeAdPlacement = NativeAdPlacement()
}

class InReadAdPlacement {
    /** The answer comes later on the main thread, as a network answer does. */
    fun requestAd(
        adRequestSettings: AdRequestSettings,
        inReadAdModelListener: InReadAdModelListener,
        videoPlaybackListener: VideoPlaybackListener?,
    ) {
        Handler(Looper.getMainLooper()).post { inReadAdModelListener.onFailToReceiveAd("NOT_FILLED") }
    }

    /** The AdMob mediation adapter's request: likewise not filled. */
    fun requestAd(adRequestSettings: AdRequestSettings, inReadAdViewListener: InReadAdViewListener) {
        Handler(Looper.getMainLooper()).post { inReadAdViewListener.onFailToReceiveAd("NOT_FILLED") }
    }
}

class AdPlacementSettings private constructor() {
    /** Extra values sent with the placement (a mutable HashMap). */
    val extras: Map<String, String> = HashMap()

    class Builder {
        /** No ad server is reached here, so debug mode changes nothing. */
        fun enableDebug(): Builder = this
        fun build(): AdPlacementSettings = AdPlacementSettings()
    }
}

class AdRequestSettings(val baseUrl: String = "", val enableValidationTool: Boolean = false) {
    /** Extra values sent with the request (a mutable HashMap). */
    val extras: Map<String, String> = HashMap()

    /** The key of the app's listener in MelsadexHelper; -1 when none is attached. */
    var listenerKey: Int = -1

    class Builder {
        fun build(): AdRequestSettings = AdRequestSettings()
    }
}

/** A received in-read ad. */
class InReadAd

/** Width to height of the ad's view. */
class AdRatio(private val width: Int, private val height: Int) {
    fun calculateHeight(viewWidth: Int): Int = if (width == 0) 0 else viewWidth * height / width
}

/** The view the SDK measures the ad's viewability with; the app adds it over the ad's slot. */
class AdOpportunityTrackerView(context: Context) : View(context)

interface InReadAdModelListener {
    fun adOpportunityTrackerView(trackerView: AdOpportunityTrackerView)
    fun onAdClicked()
    fun onAdClosed()
    fun onAdCollapsedFromFullscreen()
    fun onAdError(errorCode: Int, description: String)
    fun onAdExpandedToFullscreen()
    fun onAdImpression()
    fun onAdRatioUpdate(adRatio: AdRatio)
    fun onAdReceived(ad: InReadAd, adRatio: AdRatio)
    fun onFailToReceiveAd(failReason: String)
}

/** As InReadAdModelListener, for an ad handed over in its view (the AdMob mediation adapter's). */
interface InReadAdViewListener {
    fun adOpportunityTrackerView(trackerView: AdOpportunityTrackerView)
    fun onAdClicked()
    fun onAdClosed()
    fun onAdCollapsedFromFullscreen()
    fun onAdError(code: Int, description: String)
    fun onAdExpandedToFullscreen()
    fun onAdImpression()
    fun onAdRatioUpdate(adRatio: AdRatio)
    fun onAdReceived(ad: InReadAdView, adRatio: AdRatio)
    fun onFailToReceiveAd(failReason: String)
}

/** Told of the in-read ad's video playback; no ad is received here, so nothing is told. */
interface VideoPlaybackListener {
    fun onVideoPlay()
    fun onVideoPause()
    fun onVideoComplete()
    fun onAudioStart() {}
    fun onAudioStop() {}
}
