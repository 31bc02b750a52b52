// Stand-in for the Melsadex in-read video ad SDK (tv.melsadex.sdk, not served by Maven): only the
// members the app calls. No ad server is reached here, so every request reports that no ad was
// received, the way the SDK does when a placement has nothing to fill; callers then fall back to
// their waterfall ad.
package tv.melsadex.sdk

import android.content.Context
import android.view.View

object MelsadexSDK {
    fun createInReadPlacement(
        context: Context,
        placementId: Int,
        adPlacementSettings: AdPlacementSettings,
    ): InReadAdPlacement = InReadAdPlacement(context, placementId, adPlacementSettings)
}

class InReadAdPlacement(
    val context: Context,
    val placementId: Int,
    val adPlacementSettings: AdPlacementSettings,
) {
    fun requestAd(
        adRequestSettings: AdRequestSettings,
        inReadAdModelListener: InReadAdModelListener,
        videoPlaybackListener: VideoPlaybackListener?,
    ) {
        inReadAdModelListener.onFailToReceiveAd("NOT_FILLED")
    }
}

class AdPlacementSettings private constructor(val debug: Boolean) {
    class Builder {
        private var debug = false
        fun enableDebug(): Builder = apply { debug = true }
        fun build(): AdPlacementSettings = AdPlacementSettings(debug)
    }
}

class AdRequestSettings private constructor() {
    class Builder {
        fun build(): AdRequestSettings = AdRequestSettings()
    }
}

/** A received in-read ad. */
class InReadAd

/** Width to height of the ad's view. */
class AdRatio(val width: Int, val height: Int)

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

interface VideoPlaybackListener {
    fun onVideoPlay()
    fun onVideoPause()
    fun onVideoComplete()
}
