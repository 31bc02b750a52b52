/*
 * Serves banner ads from the InMobi SDK through GfpBannerAdAdapter. preRequestAd reads the account
 * id, placement id and first request size from the adapter config. doRequestAd then initializes
 * the SDK through InMobiInitializer and, if the adapter is still active, builds and loads an
 * InMobiBanner. The inner listener turns InMobi's load, failure and click callbacks into adLoaded,
 * adError and adClicked, deriving the reported banner size on success.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import validation.Preconditions
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpBannerAdSize
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.AdRequestSize
import com.naver.gfpsdk.internal.AdapterConfig
import com.naver.gfpsdk.internal.CreativeType
import com.naver.gfpsdk.internal.RenderType
import display.DisplayUtils
import core.EventReporter
import core.InitializationListener
import kotlin.properties.Delegates

@Provider(
    creativeType = CreativeType.BANNER,
    renderType = RenderType.INMOBI
)
internal class InMobiBannerAdapter(
    context: Context,
    adParam: AdParam,
    ad: AdapterConfig,
    eventReporter: EventReporter,
    extraParameter: Bundle
) : GfpBannerAdAdapter(context, adParam, ad, eventReporter, extraParameter) {

    /**
     * Delegates.notNull and lateinit mean these three throw if read before preRequestAd assigns
     * them.
     */
    var placementId: Long by Delegates.notNull()
    internal lateinit var accountId: String
    internal lateinit var requestSize: AdRequestSize
    internal var inMobiBanner: InMobiBanner? = null
    /**
     * Null until onAdLoadSucceeded sets it and again after destroy, so getAdSize returns null
     * outside that window.
     */
    internal var bannerAdSize: GfpBannerAdSize? = null

    override fun getAdSize(): GfpBannerAdSize? {
        return bannerAdSize
    }

    override fun getAdView(): View? {
        return inMobiBanner
    }

    override fun preRequestAd() {
        super.preRequestAd()

        val properties = adInfo.properties
        val requestSizes = adInfo.requestSizes

        accountId = InMobiUtils.getAccountId(properties)
        placementId = InMobiUtils.getPlacementId(properties)
        // Only the first configured size is used; any further sizes in the list are ignored.
        requestSize = Preconditions.checkNotEmpty("Request sizes", requestSizes)[0]
    }

    override fun doRequestAd() {
        InMobiInitializer.initialize(context, accountId, object : InitializationListener {
            override fun onInitialized() {
                // Checked inside the callback because initialization completes later; an inactive
                // adapter neither loads a banner nor reports the failure.
                if (isActive) {
                    InMobiUtils.setGlobalPrivacyPolicy()
                    createAndLoadBannerAd()
                }
            }

            override fun onInitializationFailed(error: Throwable) {
                val errorMessage = InMobiInitializer.errorMessageOf(error)
                if (isActive) {
                    adError(
                        GfpError(
                            GfpErrorType.LOAD_ERROR,
                            "GFP_THIRD_PARTY_INIT_ERROR",
                            errorMessage ?: GfpErrorType.LOAD_ERROR.defaultErrorMessage,
                            EventTrackingStatType.ERROR
                        )
                    )
                }
            }

        })
    }

    internal fun createAndLoadBannerAd() {
        val width = requestSize.width
        val height = requestSize.height

        // Negative sizes become MATCH_PARENT and others are converted from dp to px, e.g. a
        // request of -1 x 50 gives a MATCH_PARENT width and a px height converted from 50 dp.
        val measureWidth =
            if (width < 0) ViewGroup.LayoutParams.MATCH_PARENT else DisplayUtils.dpToPx(context, width)
        val measureHeight =
            if (height < 0) ViewGroup.LayoutParams.MATCH_PARENT else DisplayUtils.dpToPx(context, height)
        val inMobiBanner = InMobiBanner(context, placementId)
        // setBannerSize receives the raw request values in dp, negatives included, while the
        // layout params get the converted ones.
        inMobiBanner.setBannerSize(width, height)
        inMobiBanner.setEnableAutoRefresh(false)
        inMobiBanner.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF)

        if (adParam.keywords.isNotEmpty()) {
            // Keywords are joined with a comma and space, e.g. [news, sports] becomes "news,
            // sports"; an empty list sets nothing.
            inMobiBanner.setKeywords(adParam.keywords.joinToString(", "))
        }

        inMobiBanner.setListener(InMobiBannerAdEventListener())
        inMobiBanner.layoutParams = RelativeLayout.LayoutParams(measureWidth, measureHeight)
        InMobiUtils.setTargeting()
        // adRequested is recorded right after load() starts, and the banner is stored in the field
        // last so destroy can release it.
        inMobiBanner.load()
        adRequested()
        this.inMobiBanner = inMobiBanner
    }

    override fun destroy() {
        super.destroy()
        if (inMobiBanner != null) {
            inMobiBanner!!.destroy()
        }
        inMobiBanner = null
        bannerAdSize = null
    }

    inner class InMobiBannerAdEventListener : BannerAdEventListener() {

        override fun onAdLoadSucceeded(inMobiBanner: InMobiBanner, adMetaInfo: AdMetaInfo) {
            val width: Int
            val height: Int
            // InMobi AdView의 크기가 MATCH_PARENT가 설정된 경우 AdView의 사이즈를 알 수 없기 때문에
            // 광고 요청 시 설정한 크기값을 사용한다.
            val layoutParams = inMobiBanner.layoutParams?.takeIf { it.width > 0 && it.height > 0 }
            // e.g. a MATCH_PARENT width (-1) fails the check, so a request of -1 x 50 reports a
            // banner size of -1 x 50 taken from requestSize.
            if (layoutParams != null) {
                // AdView의 사이즈는 px 사이즈로 가져오기 때문에 dp 사이즈로 변환 해야 한다.
                width = DisplayUtils.pxToDp(context, layoutParams.width)
                height = DisplayUtils.pxToDp(context, layoutParams.height)
            } else {
                width = requestSize.width
                height = requestSize.height
            }

            // The size is cached before adLoaded so that getAdSize already returns it when the
            // load is announced.
            bannerAdSize = GfpBannerAdSize(width, height)
            adLoaded()
        }

        override fun onAdLoadFailed(
            inMobiBanner: InMobiBanner,
            adRequestStatus: InMobiAdRequestStatus
        ) {
            // Every InMobi load failure is reported as LOAD_NO_FILL_ERROR, with the status code's
            // enum name as the error code and InMobiUtils choosing the stat type, or ERROR when it
            // gives none.
            val statusCode = adRequestStatus.statusCode
            val message = adRequestStatus.message
            val errorType = GfpErrorType.LOAD_NO_FILL_ERROR
            adError(
                GfpError(
                    errorType,
                    statusCode.name,
                    message ?: errorType.defaultErrorMessage,
                    InMobiUtils.getStatType(adRequestStatus) ?: EventTrackingStatType.ERROR
                )
            )
        }

        override fun onAdClicked(inMobiBanner: InMobiBanner, map: MutableMap<Any, Any>?) {
            adClicked()
        }
    }
}
