/*
 * Runs one native simple ad through the GFP adapter lifecycle. preRequestAd builds the
 * NdaNativeSimpleAd and resolves its theme, then doRequestAd fetches ad mute reasons before
 * loading it. The adapter is also the ad's listener, so load success, view tracking, privacy,
 * mute, click and error callbacks come back here. It forwards them to the base adapter's
 * adRequested, adClicked, adMuted and adError signals. The nativeSimpleAd field is the shared
 * state: it is set in preRequestAd and cleared in destroy, and the privacy and mute callbacks do
 * nothing while it is null.
 */
package com.naver.gfpsdk.provider

import ad.mute.AdMuteReasons
import android.content.Context
import android.os.Bundle
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpSdk
import com.naver.gfpsdk.GfpTheme
import com.naver.gfpsdk.internal.EventReporter
import com.naver.gfpsdk.internal.GfpLogger
import com.naver.gfpsdk.internal.NonProgressEventTracker
import com.naver.gfpsdk.internal.services.adcall.Ad
import com.naver.gfpsdk.internal.services.adcall.CreativeType
import com.naver.gfpsdk.internal.services.adcall.RenderType
import com.naver.gfpsdk.provider.internal.admute.NdaAdChoiceType

@Provider(renderType = RenderType.NDA_NATIVE_SIMPLE, creativeType = CreativeType.NATIVE)
internal class NdaNativeSimpleAdapter(
    context: Context,
    adParam: AdParam,
    ad: Ad,
    eventReporter: EventReporter,
    extraParameters: Bundle
) :
    GfpNativeSimpleAdAdapter(context, adParam, ad, eventReporter, extraParameters), BaseNdaNativeAd.Listener {

    /**
     * Null before preRequestAd and after destroy, so every use goes through a null-safe call.
     */
    internal var nativeSimpleAd: NdaNativeSimpleAd? = null

    override fun destroy() {
        super.destroy()
        // The ad is unregistered before the reference is dropped, so any later callback reaches
        // only a null field.
        nativeSimpleAd?.unregister()
        nativeSimpleAd = null
    }

    override fun doRequestAd() {
        // Mute reasons are fetched again before every load, and both outcomes load only while
        // isActive() still holds, so a fetch that finishes late does not start a load.
        AdMuteReasons.fetch(object : AdMuteReasons.FetchCallback {
            override fun onFetchCompleted() {
                if (isActive()) {
                    loadNativeSimpleAd()
                }
            }

            override fun onFetchFailed(message: String) {
                if (isActive()) {
                    // Without ad mute feedback, loading goes on only if no ad choice type is set or it is the privacy type.
                    val adMuteReasonType = nativeSimpleAd?.adChoiceType
                    if (adMuteReasonType == null ||
                        NdaAdChoiceType.isPrivacyType(adMuteReasonType)
                    ) {
                        loadNativeSimpleAd()
                    } else {
                        // Any other ad choice type cannot work without mute feedback, so the
                        // request fails as a load error that carries the fetch message.
                        GfpLogger.e(LOG_TAG, "Failed to fetch ad mute feedback: $message")
                        adError(
                            GfpError.invoke(GfpErrorType.LOAD_ERROR, "GFP_THIRD_PARTY_INIT_ERROR", message)
                        )
                    }
                }
            }
        })
    }

    /**
     * adRequested is signalled even when nativeSimpleAd is null and nothing was loaded.
     */
    internal fun loadNativeSimpleAd() {
        nativeSimpleAd?.loadAd()
        adRequested()
    }

    override fun preRequestAd() {
        super.preRequestAd()
        nativeSimpleAd = NdaNativeSimpleAd(context, adInfo, eventReporter, this)
            .apply {
                // Theme precedence is the request's native simple options first, then the theme in
                // the NDA provider options registered with the SDK, and otherwise LIGHT.
                theme = nativeSimpleAdOptions.theme
                    ?: (GfpSdk.sdkProperties.findProviderOptions(ProviderType.NDA) as? NdaProviderOptions)?.theme
                    ?: GfpTheme.LIGHT
            }
    }

    override fun onLoadSucceeded() {
        // After a successful load, the options, the ad and this adapter as listener are handed to
        // NdaNativeSimpleApi.prepare.
        NdaNativeSimpleApi.prepare(nativeSimpleAdOptions, nativeSimpleAd, this)
    }

    override fun onStartTrackingView() {
        startTrackingView()
    }

    override fun onPrivacyClicked() {
        // A missing or blank privacy URL is ignored; otherwise it opens through the same S2S click
        // handler used for asset clicks.
        nativeSimpleAd?.privacyUrl?.takeIf { it.isNotBlank() }?.let { privacyUrl ->
            s2sClickHandler.handleClick(context, privacyUrl)
        }
    }

    override fun onAdMuted(code: String) {
        // The literal placeholder in the mute URL is replaced by the reason code, so code "3"
        // turns "...?r=${ADMUTE_REASON}" into "...?r=3". A missing or blank mute URL skips both
        // the report and adMuted.
        val replacedUrl: String? = nativeSimpleAd?.muteUrl?.takeIf { it.isNotBlank() }?.replace(
            AD_MUTE_CODE_TEMPLATE, code
        )
        replacedUrl?.let { trackerUrl: String ->
            eventReporter.reportViaUrl(trackerUrl)
            adMuted()
        }
    }

    override fun onAssetClicked(clickEventTrackers: List<NonProgressEventTracker>, vararg clickThroughs: String) {
        when {
            clickThroughs.isNotEmpty() -> {
                // Landing events are posted only when the click handler reports that it handled
                // one of the click-through URLs.
                if (s2sClickHandler.handleClick(context, *clickThroughs)) {
                    postProcessLandingEvent(clickEventTrackers)
                }
            }
            else -> {
                GfpLogger.w(LOG_TAG, "Click throughs is empty.")
            }
        }
    }

    /**
     * The click is counted only while the adapter is active, and an empty tracker list still
     * signals adClicked.
     */
    internal fun postProcessLandingEvent(clickEventTrackers: List<NonProgressEventTracker>) {
        if (isActive()) {
            if (clickEventTrackers.isNotEmpty()) {
                eventReporter.reportViaTrackers(clickEventTrackers)
            }
            adClicked()
        }
    }

    override fun onError(error: GfpError, richMediaFetchResult: NativeSimpleApi.RichMediaFetchResult?) {
        // The rich media result is stored before adError so it is already set when the error is
        // handled.
        this.richMediaFetchResult = richMediaFetchResult
        adError(error)
    }

    companion object {
        private const val LOG_TAG = "NdaNativeSimpleAdapter"
        /**
         * The dollar sign is escaped so the constant holds the placeholder text literally rather
         * than a Kotlin string template.
         */
        private const val AD_MUTE_CODE_TEMPLATE = "\${ADMUTE_REASON}"
    }
}
