/*
 * Shared helpers for the Google Ad Manager adapters. They build ad requests, convert sizes, derive
 * the "/network/adunit" path and map errors to stat types. getAdManagerAdRequest also writes the
 * global MobileAds request configuration (test devices and consent tags) before it builds each
 * request, so every call changes process-wide state. setVideoMuted keeps a cached mute flag, so
 * MobileAds initialization and setAppMuted run only when that flag changes, and it runs the
 * caller's block after them. The remaining helpers read the SDK registry for test mode and consent
 * values, or walk a view tree to turn off WebView scroll bars.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import android.provider.Settings
import android.view.ViewGroup
import android.webkit.WebView

import androidx.annotation.CheckResult

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpBannerAdSize
import com.naver.gfpsdk.internal.AdRequestSize
import com.naver.gfpsdk.internal.SdkRegistry

import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

import logging.Logger

import validation.Preconditions

import model.NativeAdOptions2

internal object DfpUtils {

    private val LOG_TAG = DfpUtils::class.java.simpleName

    const val bufferSize = 512

    const val bidPriceKey = "gfp_bp"
    const val networkCodeKey = "NETWORK_CODE"
    const val adUnitCodeKey = "AD_UNIT_CODE"

    /**
     * Keywords are added first, then gfp_bp only for a non-blank bid price, then gfp_no only for a
     * positive number, and finally every custom parameter from adParam as targeting.
     */
    @JvmStatic
    @CheckResult
    internal fun getAdManagerAdRequest(
        context: Context,
        adParam: AdParam,
        bidPrice: String,
        randomNumber: Int
    ): AdManagerAdRequest {
        val adManagerAdRequestBuilder = AdManagerAdRequest.Builder()

        // Starts from the current global configuration so that settings already applied elsewhere
        // are kept, and only test devices and consent tags are added.
        val requestConfigurationBuilder = MobileAds.getRequestConfiguration().toBuilder()
        if (isTestMode()) {
            requestConfigurationBuilder.setTestDeviceIds(
                listOf(
                    AdRequest.DEVICE_ID_EMULATOR,
                    getTestDeviceId(context),
                    "2D9FC242F46E4789C8098C32C784E52D"
                )
            )
        }
        // A failure while setting consent tags is only logged, and the configuration is still
        // applied below.
        runCatching {
            requestConfigurationBuilder
                .setTagForChildDirectedTreatment(getChildDirectedTreatment())
                .setTagForUnderAgeOfConsent(getUnderAge())
        }.onFailure {
            Logger.warn(LOG_TAG, "Fail to set consent information. Due to $it")
        }
        MobileAds.setRequestConfiguration(requestConfigurationBuilder.build())

        "".ifBlank { null }?.let {
            adManagerAdRequestBuilder.setContentUrl(it)
        }

        adParam.keywords.forEach {
            adManagerAdRequestBuilder.addKeyword(it)
        }

        if (bidPrice.isNotBlank()) {
            adManagerAdRequestBuilder.addCustomTargeting(bidPriceKey, bidPrice)
        }

        if (randomNumber > 0) {
            adManagerAdRequestBuilder.addCustomTargeting(
                "gfp_no",
                randomNumber.toString()
            )
        }

        adParam.customParameters.forEach { (key, value) ->
            adManagerAdRequestBuilder.addCustomTargeting(key, value)
        }

        return adManagerAdRequestBuilder.build()
    }

    @JvmStatic
    @CheckResult
    internal fun getAdSizes(sizes: List<AdRequestSize>): Array<AdSize> {
        val adSizes = sizes.mapNotNull { size ->
            runCatching { AdSize(size.width, size.height) }
                .onFailure {
                    Logger.warn(LOG_TAG, "invalid size $it")
                }
                .getOrNull()
        }
        return Preconditions.checkNotEmpty("Request sizes", adSizes)
            .toTypedArray()
    }

    @JvmStatic
    @CheckResult
    internal fun getAdUnitId(sdkRequestInfo: Map<String, String>): String {
        val networkCode = sdkRequestInfo[networkCodeKey]
        Preconditions.checkNotBlank(networkCode, "Network code is blank.")
        val adUnitCode = sdkRequestInfo[adUnitCodeKey]
        Preconditions.checkNotBlank(adUnitCode, "Ad unit code is blank.")
        return "/$networkCode/$adUnitCode"
    }

    @JvmStatic
    internal fun getBannerAdSize(adManagerAdView: AdManagerAdView?): GfpBannerAdSize? {
        return adManagerAdView?.adSize?.let { size ->
            GfpBannerAdSize(size.width, size.height)
        }
    }

    @JvmStatic
    @CheckResult
    internal fun getNativeAdOptions(nativeAdOptions: NativeAdOptions2): NativeAdOptions {
        val adManagerNativeAdOptions = NativeAdOptions.Builder()
            .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
            .build()
        return adManagerNativeAdOptions
    }

    @JvmStatic
    internal fun getStatType(adError: AdError): EventTrackingStatType {
        return if (adError.code == AdRequest.ERROR_CODE_NO_FILL) {
            EventTrackingStatType.NO_FILL
        } else {
            EventTrackingStatType.ERROR
        }
    }

    @JvmStatic
    internal fun getTestDeviceId(context: Context): String? {
        repeat(2) {
            val androidId = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            if (androidId.isNullOrBlank()) {
                return null
            } else {
                try {
                    val digest = MessageDigest.getInstance("MD5")
                    digest.update(androidId.toByteArray(Charsets.UTF_8))
                    return String.format(
                        Locale.US,
                        "%032X",
                        BigInteger(1, digest.digest())
                    )
                } catch (e: NoSuchAlgorithmException) {
                    // try once more
                }
            }
        }
        return null
    }

    @JvmStatic
    @CheckResult
    internal fun isTestMode(): Boolean {
        // Returns false when no DFP provider options are registered or when they are not
        // DfpProviderOptions.
        return SdkRegistry.providerRegistry().getProviderOptions(ProviderType.DFP)
            .let { it as? DfpProviderOptions }
            ?.run {
                isTestMode
            } ?: false
    }

    @JvmStatic
    internal fun removeScrollBarInWebView(viewGroup: ViewGroup?) {
        viewGroup ?: return
        viewGroup.run {
            repeat(childCount) { index->
                getChildAt(index)?.let {
                    if (it is WebView) {
                        it.horizontalScrollBarEnabled = false
                        it.verticalScrollBarEnabled = false
                        return
                    } else if (it is ViewGroup) {
                        removeScrollBarInWebView(it)
                    }
                }
            }
        }
    }

    /**
     * Starts false, so the first setVideoMuted call always takes the initialize branch.
     */
    internal var lastVideoMuted: Boolean = false

    @JvmStatic
    @Synchronized
    fun setVideoMuted(context: Context, block: () -> Unit) {
        val gfpVideoMuted = true
        if (lastVideoMuted != gfpVideoMuted) {
            lastVideoMuted = gfpVideoMuted
            MobileAds.initialize(context) {
                MobileAds.setAppMuted(lastVideoMuted)
                block()
            }
        } else {
            block()
        }
    }

    /**
     * Maps the nullable config flag three ways: true and false give the matching tag, and null
     * gives UNSPECIFIED.
     */
    internal fun getChildDirectedTreatment(): Int {
        return when (SdkRegistry.config().isChildDirected) {
            true -> RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE
            false -> RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE
            else -> RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED
        }
    }

    /**
     * Same three-way mapping for the under-age flag; a null value gives UNSPECIFIED rather than
     * FALSE.
     */
    internal fun getUnderAge(): Int {
        return when (SdkRegistry.config().isUnderAge) {
            true -> RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE
            false -> RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE
            else -> RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED
        }
    }
}
