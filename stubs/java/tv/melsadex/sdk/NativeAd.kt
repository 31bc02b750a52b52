// Stand-in for the native-ad part of the Melsadex SDK (tv.melsadex.sdk, not served by Maven): only
// the members the app and its AdMob adapter call. No ad server is reached, so every native request
// reports that no ad was received (NOT_FILLED), as the SDK does for a placement with nothing to
// fill.
package tv.melsadex.sdk

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import tv.melsadex.sdk.loader.AdLoaderError
import tv.melsadex.sdk.renderer.MediaView

/** One part of a native ad (a text, an image, the AdChoices mark) that a view can show. */
open class NativeAsset

class TextAsset(val text: String) : NativeAsset()

class ImageAsset(val url: String?) : NativeAsset() {
    /** Shows the image in the media view. */
    fun attach(mediaView: MediaView) {
        mediaView.contentDescription = url
    }
}

class VideoComponent(val url: String?) : NativeAsset() {
    fun attachToView(mediaView: MediaView) {
        mediaView.contentDescription = url
    }
}

/** A received native ad: its assets, and where the app shows them. */
class NativeAd(
    val title: TextAsset?,
    val body: TextAsset?,
    val advertiser: TextAsset?,
    val callToAction: TextAsset?,
    val price: TextAsset?,
    val starRating: TextAsset?,
    val icon: ImageAsset?,
    val mainImage: ImageAsset?,
    val videoComponent: VideoComponent?,
    val adChoices: NativeAsset?,
    val adScale: Float = 1f,
    val mediaScale: Float = 1f,
) {
    /** The SDK tracks the ad's views and lifecycle from here; no ad is received here. */
    fun registerContainerView(view: View) {}

    fun registerLifecycle(lifecycle: Lifecycle?) {}
}

interface NativeAdListener {
    fun adOpportunityTrackerView(trackerView: AdOpportunityTrackerView)
    fun onAdReceived(nativeAd: NativeAd)
    fun onFailToReceiveAd(failReason: String)
    fun onAdImpression()
    fun onAdClicked()
    fun onAdError(code: Int, description: String)
}

class NativeAdPlacement {
    fun requestAd(adRequestSettings: AdRequestSettings, nativeAdListener: NativeAdListener) {
        nativeAdListener.onFailToReceiveAd(AdLoaderError.NOT_FILLED)
    }
}

/**
 * The settings an app hands to the SDK's AdMob adapter through the request's network extras: the
 * request and placement settings, and the key of the app's listener in MelsadexHelper.
 */
class MelsadexMediationSettings private constructor(
    val adRequestSettings: AdRequestSettings,
    val adPlacementSettings: AdPlacementSettings,
) {
    fun toBundle(): Bundle = Bundle().apply {
        putInt(KEY_LISTENER, adRequestSettings.listenerKey)
    }

    class Builder {
        private var listenerKey = -1

        /** No ad server is reached here, so debug mode changes nothing. */
        fun enableDebug(): Builder = this

        fun setMediationListenerKey(listenerKey: Int): Builder = apply { this.listenerKey = listenerKey }

        fun build(): MelsadexMediationSettings = MelsadexMediationSettings(
            AdRequestSettings.Builder().build().also { it.listenerKey = listenerKey },
            AdPlacementSettings.Builder().build(),
        )
    }

    companion object {
        private const val KEY_LISTENER = "melsadex_listener_key"

        /** Reads settings written by toBundle; a missing bundle gives the defaults. */
        fun fromBundle(bundle: Bundle?): MelsadexMediationSettings =
            Builder().setMediationListenerKey(bundle?.getInt(KEY_LISTENER, -1) ?: -1).build()
    }
}
