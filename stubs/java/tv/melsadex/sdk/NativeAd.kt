// Stand-in for the native-ad part of the Melsadex SDK (tv.melsadex.sdk, not served by Maven): only
// the members the app and its AdMob adapter call. No ad server is reached, so every native request
// reports that no ad was received (NOT_FILLED), as the SDK does for a placement with nothing to
// fill.
package tv.melsadex.sdk

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import tv.melsadex.sdk.loader.AdLoaderError
import tv.melsadex.sdk.renderer.MediaView

/** One part of a native ad (a text, an image, the AdChoices mark) that a view can show. */
open class NativeAsset {
    /** The views the app bound to this asset; a click on any of them is the ad's click. */
    val boundViews = mutableListOf<View>()
}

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
    var containerView: View? = null
        private set
    var lifecycle: Lifecycle? = null
        private set

    fun registerContainerView(view: View) {
        containerView = view
    }

    fun registerLifecycle(lifecycle: Lifecycle?) {
        this.lifecycle = lifecycle
    }
}

interface NativeAdListener {
    fun adOpportunityTrackerView(trackerView: AdOpportunityTrackerView)
    fun onAdReceived(nativeAd: NativeAd)
    fun onFailToReceiveAd(failReason: String)
    fun onAdImpression()
    fun onAdClicked()
    fun onAdError(code: Int, description: String)
}

class NativeAdPlacement(
    val context: Context,
    val placementId: Int,
    val adPlacementSettings: AdPlacementSettings,
) {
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
    val debug: Boolean,
) {
    fun toBundle(): Bundle = Bundle().apply {
        putInt(KEY_LISTENER, adRequestSettings.listenerKey)
        putBoolean(KEY_DEBUG, debug)
    }

    class Builder {
        private var debug = false
        private var listenerKey = -1

        fun enableDebug(): Builder = apply { debug = true }

        fun setMediationListenerKey(listenerKey: Int): Builder = apply { this.listenerKey = listenerKey }

        fun build(): MelsadexMediationSettings = MelsadexMediationSettings(
            AdRequestSettings.Builder().build().also { it.listenerKey = listenerKey },
            if (debug) AdPlacementSettings.Builder().enableDebug().build() else AdPlacementSettings.Builder().build(),
            debug,
        )
    }

    companion object {
        private const val KEY_LISTENER = "melsadex_listener_key"
        private const val KEY_DEBUG = "melsadex_debug"

        /** Reads settings written by toBundle; a missing bundle gives the defaults. */
        fun fromBundle(bundle: Bundle?): MelsadexMediationSettings {
            val builder = Builder().setMediationListenerKey(bundle?.getInt(KEY_LISTENER, -1) ?: -1)
            if (bundle?.getBoolean(KEY_DEBUG) == true) builder.enableDebug()
            return builder.build()
        }
    }
}
