/*
 * Loads InMobi native ads inside the GFP mediation flow. preRequestAd reads the account and
 * placement IDs, and doRequestAd needs them. doRequestAd requires a media view and initializes the
 * InMobi SDK. On success, while the adapter is still active, it applies privacy settings and
 * creates and loads the ad. The inner listener handles the results: a loaded ad goes to
 * InMobiNativeApi.prepare, a failure becomes a no-fill error, and clicks and impressions go to the
 * base adapter. destroy releases the InMobi object.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import android.os.Bundle
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.ads.listeners.NativeAdEventListener
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.AdapterConfig
import com.naver.gfpsdk.internal.CreativeType
import com.naver.gfpsdk.internal.RenderType
import core.EventReporter
import core.InitializationListener
import kotlin.properties.Delegates

@Provider(
    creativeType = [CreativeType.NATIVE],
    renderType = [RenderType.INMOBI],
)
class InMobiNativeAdapter(
    context: Context,
    adParam: AdParam,
    ad: AdapterConfig,
    eventReporter: EventReporter,
    extraParameter: Bundle,
) : GfpNativeAdAdapter(
    context,
    adParam,
    ad,
    eventReporter,
    extraParameter,
) {
    companion object {
        @JvmStatic
        private val TAG = InMobiNativeAdapter::class.java.simpleName
    }

    /**
     * Assigned in preRequestAd. Reading it in doRequestAd before then throws
     * UninitializedPropertyAccessException, so preRequestAd must run first.
     */
    private lateinit var accountId: String

    /**
     * The notNull delegate throws IllegalStateException if this is read before preRequestAd
     * assigns it.
     */
    private var placementId: Long by Delegates.notNull()

    /**
     * Null until createAndLoadNativeAd runs and again after destroy.
     */
    internal var nativeAd: InMobiNative? = null

    override fun preRequestAd() {
        super.preRequestAd()

        accountId = InMobiUtils.getAccountId(adInfo.placementInfo)
        placementId = InMobiUtils.getPlacementId(adInfo.placementInfo)
    }

    override fun doRequestAd() {
        // Without a media view the request fails at once with a not-supported error, and the SDK
        // is never initialized.
        if (nativeAdOptions.hasMediaView) {
            InMobiInitializer.initialize(
                context,
                accountId,
                object : InitializationListener {
                    override fun onInitialized() {
                        // If the adapter is no longer active when initialization finishes, nothing
                        // is loaded.
                        if (isActive) {
                            InMobiUtils.setGlobalPrivacyPolicy()
                            createAndLoadNativeAd()
                        }
                    }

                    override fun onError(error: Throwable) {
                        // A null exception message falls back to the default load error message.
                        val message = error.message
                        if (isActive) {
                            adError(
                                GfpError(
                                    GfpErrorType.LOAD_ERROR,
                                    "GFP_THIRD_PARTY_INIT_ERROR",
                                    message ?: GfpErrorType.LOAD_ERROR.defaultErrorMessage,
                                    EventTrackingStatType.ERROR,
                                ),
                            )
                        }
                    }
                },
            )
        } else {
            adError(
                GfpError(
                    GfpErrorType.LOAD_NOT_SUPPORTED_RENDERING_TYPE,
                    "GFP_INMOBI_NOT_SUPPORTED_NATIVE_AD_TYPE",
                    "InMobi does not support native ad without mediaView.",
                    EventTrackingStatType.ERROR,
                ),
            )
        }
    }

    internal fun createAndLoadNativeAd() {
        nativeAd =
            InMobiNative(
                context,
                placementId,
                InMobiNativeAdEventListener(),
            ).apply {
                InMobiUtils.setTargeting()
                // An empty keyword list becomes null so setKeywords is skipped; ["news", "sports"]
                // is sent as "news, sports".
                val keywords = adParam.keywords.ifEmpty { null }
                keywords?.let {
                    val joined = keywords.joinToString(", ")
                    setKeywords(joined)
                }
                load()
            }
        // adRequested is reported right after load() is called, before any load callback arrives.
        adRequested()
    }

    override fun destroy() {
        super.destroy()
        // The base destroy runs first; the InMobi ad is then destroyed and dropped so later calls
        // see null.
        nativeAd?.destroy()
        nativeAd = null
    }

    inner class InMobiNativeAdEventListener : NativeAdEventListener() {
        override fun onAdLoadSucceeded(
            inMobiNative: InMobiNative,
            adMetaInfo: AdMetaInfo,
        ) {
            // The adapter itself is passed along so the prepared ad can report back to it.
            InMobiNativeApi.prepare(nativeAdOptions, inMobiNative, this@InMobiNativeAdapter)
        }

        override fun onAdLoadFailed(
            inMobiNative: InMobiNative,
            adRequestStatus: InMobiAdRequestStatus,
        ) {
            // The status code's enum name becomes the error code. The stat type falls back to
            // ERROR when InMobiUtils gives none, and a null message uses the no-fill default.
            val statusCode = adRequestStatus.statusCode
            val message = adRequestStatus.message
            adError(
                GfpError(
                    GfpErrorType.LOAD_NO_FILL_ERROR,
                    statusCode.name,
                    message ?: GfpErrorType.LOAD_NO_FILL_ERROR.defaultErrorMessage,
                    InMobiUtils.getStatType(adRequestStatus) ?: EventTrackingStatType.ERROR,
                ),
            )
        }

        override fun onAdClicked(inMobiNative: InMobiNative) {
            adClicked()
        }

        override fun onAdImpressed(inMobiNative: InMobiNative) {
            adRenderedImpression()
        }
    }
}
