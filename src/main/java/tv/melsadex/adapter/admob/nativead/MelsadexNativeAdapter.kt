/*
 * Connects an AdMob mediation native-ad load to the Melsadex SDK. loadNativeAd reads the placement
 * id from the server parameters, builds settings from the mediation extras, and requests an ad
 * with this object as the SDK listener. A received ad goes to NativeAdMapper, which reports back
 * through onMappingSuccess or onMappingFailed. The outcome reaches AdMob's stored load callback:
 * onSuccess on success, or onFailure with a code from toErrorCode on SDK or mapping failures.
 * loadNativeAd must run first, because it sets the context and options that onAdReceived reads.
 */
package tv.melsadex.adapter.admob.nativead

import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.google.android.gms.ads.nativead.NativeAdOptions
import tv.melsadex.adapter.admob.MelsadexContextAdapter
import tv.melsadex.sdk.AdOpportunityTrackerView
import tv.melsadex.sdk.NativeAd
import tv.melsadex.sdk.NativeAdListener
import tv.melsadex.sdk.MelsadexMediationSettings
import tv.melsadex.sdk.MelsadexSDK
import tv.melsadex.sdk.loader.AdLoaderError
import tv.melsadex.sdk.mediation.MelsadexAdapterListener

open class MelsadexNativeAdapter : MelsadexContextAdapter(), NativeAdListener, NativeAdMapper.MapperListener {

    /**
     * Reading this before loadNativeAd has set it throws, because it is lateinit.
     */
    private lateinit var context: Context

    private lateinit var nativeAdOptions: NativeAdOptions
    /**
     * Stored so the later SDK and mapper callbacks can report to AdMob; while it is null, those
     * callbacks make no call.
     */
    private var mediationAdLoadCallback:
            MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback>? = null
    /**
     * Receives whatever AdMob returns from onSuccess in onMappingSuccess.
     */
    private var nativeAdListener: MediationNativeAdCallback? = null
    private var nativeAd: NativeAd? = null
    private var publisherListener: MelsadexAdapterListener? = null

    private var trackerView: AdOpportunityTrackerView? = null

    /**
     * Stores the tracker view, and passes it on only if loadNativeAd resolved a publisher
     * listener.
     */
    override fun adOpportunityTrackerView(trackerView: AdOpportunityTrackerView) {
        this.trackerView = trackerView
        publisherListener?.adOpportunityTrackerView(trackerView)
    }

    override fun loadNativeAd(
        mediationConfiguration: MediationNativeAdConfiguration,
        callback: MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback>
    ) {
        this.mediationAdLoadCallback = callback

        context = mediationConfiguration.context
        nativeAdOptions = mediationConfiguration.nativeAdOptions
        // Any problem with the parameter lands in the catch, whether it is absent, null or not a
        // number; for example "12" parses to 12, while "abc" throws and is reported as an invalid
        // request.
        val pid: Int = try {
            mediationConfiguration.serverParameters.getString("parameter")!!.toInt()
        } catch (e: Exception) {
            callback.onFailure(
                AdError(
                    AdRequest.ERROR_CODE_INVALID_REQUEST,
                    "PID is null. aborted.",
                    "MelsadexNativeAdapter"
                )
            )
            // Returning here means no placement is created and no SDK request is made.
            return
        }

        val mediationSettings: MelsadexMediationSettings =
            MelsadexMediationSettings.fromBundle(mediationConfiguration.mediationExtras)
        addingContextInfos(mediationSettings)
        // The result may be null, and then the forwarding in adOpportunityTrackerView is skipped.
        publisherListener = setupPublisherListenerIfAvailable(
            mediationSettings.adRequestSettings.listenerKey
        )
        // The answer arrives in onAdReceived or onFailToReceiveAd, because this adapter is the
        // listener passed in.
        MelsadexSDK.createNativePlacement(context, pid, mediationSettings.adPlacementSettings)
            .requestAd(mediationSettings.adRequestSettings, this)
    }

    override fun onAdReceived(nativeAd: NativeAd) {
        this.nativeAd = nativeAd
        // The mapper reports from its own init, so the new instance does not need to be kept here.
        NativeAdMapper(context, nativeAd, nativeAdOptions, this)
    }

    override fun onFailToReceiveAd(failReason: String) {
        // The reason text is also the error message; a reason equal to AdLoaderError.NOT_FILLED,
        // for example, is sent with code 9.
        mediationAdLoadCallback?.onFailure(
            AdError(
                failReason.toErrorCode(),
                failReason,
                "MelsadexNativeAdapter"
            )
        )
    }

    override fun onAdImpression() {
    }

    override fun onAdClicked() {
    }

    /**
     * The SDK's numeric code is dropped, and the AdMob code is taken from the description text
     * instead.
     */
    override fun onAdError(code: Int, description: String) {
        mediationAdLoadCallback?.onFailure(
            AdError(
                description.toErrorCode(),
                description,
                "MelsadexNativeAdapter"
            )
        )
    }

    override fun onMappingSuccess(adMapper: NativeAdMapper) {
        // If no load callback is stored, the call is skipped and nativeAdListener becomes null.
        nativeAdListener = mediationAdLoadCallback?.onSuccess(adMapper)
    }

    override fun onMappingFailed(message: String?) {
        // A null message becomes "Mapping failed" for both the code lookup and the text.
        val errorCode = message?.toErrorCode() ?: "Mapping failed".toErrorCode()
        mediationAdLoadCallback?.onFailure(
            AdError(
                errorCode,
                message ?: "Mapping failed",
                "MelsadexNativeAdapter"
            )
        )
    }

    companion object {
        const val TAG = "MelsadexNativeAdapter"
    }
}

// Maps a Melsadex failure reason to an AdMob error code
private fun String.toErrorCode(): Int = when (this) {
    // Matching compares the exact string values of the AdLoaderError constants; any other text
    // falls to 0, the same code as SERVER_ERROR.
    AdLoaderError.NETWORK_ERROR -> 2
    AdLoaderError.SERVER_ERROR -> 0
    AdLoaderError.NOT_FILLED -> 9
    AdLoaderError.FRAUD -> 1
    else -> 0
}
