/*
 * Bridges AdMob banner mediation to a Melsadex in-read placement. loadBannerAd stores AdMob's load
 * callback, reads the placement id, builds settings from the mediation extras and requests an ad
 * with this adapter as the listener. Results come back through the listener overrides.
 * onAdReceived wraps the view in InReadBannerAd and hands it to the stored callback, whose
 * returned banner callback then gets click, impression, open and close events. Failures are turned
 * into AdMob error codes. An optional publisher listener gets ratio updates and tracker views.
 */
package tv.melsadex.adapter.admob

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import tv.melsadex.sdk.AdOpportunityTrackerView
import tv.melsadex.sdk.AdRatio
import tv.melsadex.sdk.InReadAdViewListener
import tv.melsadex.sdk.MelsadexMediationSettings
import tv.melsadex.sdk.MelsadexSDK
import tv.melsadex.sdk.loader.AdLoaderError
import tv.melsadex.sdk.mediation.MelsadexAdapterListener
import tv.melsadex.sdk.renderer.InReadAdView

class MelsadexAdapter : MelsadexContextAdapter(), InReadAdViewListener {

    /**
     * Set first in each load, so it exists before the SDK answers; success and both failure paths
     * report through it.
     */
    private var mediationAdLoadCallback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>? = null
    private var inReadAdView: InReadAdView? = null
    /**
     * Null until onAdReceived, so click, impression, open and close events that arrive earlier are
     * dropped by the null-safe calls.
     */
    private var bannerAdListener: MediationBannerAdCallback? = null
    /**
     * Null when the helper singleton or a listener for the key is missing; the ratio and tracker
     * forwards then do nothing.
     */
    private var publisherListener: MelsadexAdapterListener? = null

    override fun adOpportunityTrackerView(trackerView: AdOpportunityTrackerView) {
        publisherListener?.adOpportunityTrackerView(trackerView)
    }

    override fun loadBannerAd(
        mediationConfiguration: MediationBannerAdConfiguration,
        callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>
    ) {
        this.mediationAdLoadCallback = callback
        val placementId: Int

        try {
            // A missing value (the elvis throw) and a non-numeric one (toInt throws) both end in
            // the catch, failing the load with code 1 before any Melsadex call.
            placementId = mediationConfiguration.serverParameters.getString("parameter")?.toInt()
                ?: throw java.lang.Exception()
        } catch (e: java.lang.Exception) {
            this.mediationAdLoadCallback?.onFailure(AdError(1, "PID is null. aborted.", TAG))
            return
        }

        // Settings are rebuilt from the extras on every load, then tagged with mediation context
        // before the request uses them.
        val mediationSettings = MelsadexMediationSettings.fromBundle(
            mediationConfiguration.mediationExtras
        )
        addingContextInfos(mediationSettings)

        // A listenerKey of -1 marks the request as not subscribed to resizing in
        // addingContextInfos, but the lookup is still tried.
        publisherListener = setupPublisherListenerIfAvailable(mediationSettings.adRequestSettings.listenerKey)

        // Passing this as the listener routes every SDK response to the overrides below.
        MelsadexSDK.createInReadPlacement(
            mediationConfiguration.context,
            placementId,
            mediationSettings.adPlacementSettings
        )
            .requestAd(
                mediationSettings.adRequestSettings,
                this
            )
    }

    override fun onAdClicked() {
        bannerAdListener?.reportAdClicked()
    }

    override fun onAdClosed() {
        bannerAdListener?.onAdClosed()
    }

    /**
     * Collapsing from fullscreen is reported as a close, pairing with the open sent by
     * onAdExpandedToFullscreen.
     */
    override fun onAdCollapsedFromFullscreen() {
        bannerAdListener?.onAdClosed()
    }

    /**
     * The code is chosen only from the description; the numeric code argument is ignored. For
     * example NOT_FILLED gives 9, and any unlisted text gives 0. The table is the same one
     * onFailToReceiveAd uses.
     */
    override fun onAdError(code: Int, description: String) {
        this.mediationAdLoadCallback?.onFailure(
            AdError(
                when (description) {
                    AdLoaderError.NETWORK_ERROR -> 2
                    AdLoaderError.SERVER_ERROR -> 0
                    AdLoaderError.NOT_FILLED -> 9
                    AdLoaderError.FRAUD -> 1
                    else -> 0
                },
                description,
                TAG
            )
        )
    }

    override fun onAdExpandedToFullscreen() {
        bannerAdListener?.onAdOpened()
    }

    override fun onAdImpression() {
        bannerAdListener?.reportAdImpression()
    }

    override fun onAdRatioUpdate(adRatio: AdRatio) {
        publisherListener?.onRatioUpdated(adRatio)
    }

    override fun onFailToReceiveAd(failReason: String) {
        mediationAdLoadCallback?.onFailure(
            AdError(
                when (failReason) {
                    AdLoaderError.NETWORK_ERROR -> 2
                    AdLoaderError.SERVER_ERROR -> 0
                    AdLoaderError.NOT_FILLED -> 9
                    AdLoaderError.FRAUD -> 1
                    else -> 0
                },
                failReason,
                TAG
            )
        )
    }

    /**
     * onSuccess returns the banner callback that the event forwards rely on; the first ratio then
     * goes to the publisher listener.
     */
    override fun onAdReceived(ad: InReadAdView, adRatio: AdRatio) {
        this.inReadAdView = ad
        bannerAdListener = mediationAdLoadCallback?.onSuccess(InReadBannerAd(ad))
        publisherListener?.onRatioUpdated(adRatio)
    }

    companion object {
        const val TAG = "MelsadexAdapter"
    }
}
