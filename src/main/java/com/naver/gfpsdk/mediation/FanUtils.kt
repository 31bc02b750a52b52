/*
 * Helpers for the FAN mediation adapter: they push privacy settings into the FAN SDK, map
 * ad-choice placement codes to Android gravity, read the bid payload and placement ID from a
 * request map, sort ad errors for event tracking and read the test-mode flag. Only
 * lastMixedAudience holds state between calls.
 */
package com.naver.gfpsdk.mediation

import android.view.Gravity
import androidx.annotation.CheckResult
import androidx.annotation.GravityInt
import androidx.annotation.VisibleForTesting

import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.internal.provider.GlobalFANMediationAdapterProvider

internal object FanUtils {

    private const val LIMITED_DATA_USE_OPTION = "LDU"

    @VisibleForTesting
    internal var lastMixedAudience: Boolean? = null

    @VisibleForTesting
    internal const val BID_PAYLOAD_KEY = "bid_payload"

    @VisibleForTesting
    internal const val PLATFORM_PLACEMENT_ID = "platform_placement_id"

    @VisibleForTesting
    internal const val APP_ID_KEY = "APP_ID"

    @VisibleForTesting
    internal const val PLACEMENT_ID_KEY = "PLACEMENT_ID"

    @Synchronized
    fun setGlobalPrivacyPolicy() {
        // Set again on every call, with both numeric arguments zero.
        AdSettings.setDataProcessingOptions(arrayOf(LIMITED_DATA_USE_OPTION), 0, 0)

        // Mixed audience is only pushed to the FAN SDK when it changes.
        (GlobalFANMediationAdapterProvider.privacySettings().userConsent == null).let {
            if (lastMixedAudience != it) {
                lastMixedAudience = it
                AdSettings.setMixedAudience(it)
            }
        }
    }

    @GravityInt
    fun convertAdChoicePlacementToGravity(adChoicePlacement: Int): Int {
        // Codes 0, 2 and 3 pick a corner; 1 and any other value fall through to top-right.
        return when (adChoicePlacement) {
            0 -> Gravity.TOP or Gravity.LEFT
            2 -> Gravity.BOTTOM or Gravity.LEFT
            3 -> Gravity.BOTTOM or Gravity.RIGHT
            else -> Gravity.TOP or Gravity.RIGHT
        }
    }

    @CheckResult
    fun getBidPayload(sdkRequestInfo: Map<String, String?>) =
        sdkRequestInfo[BID_PAYLOAD_KEY]?.ifBlank { null }
            ?: throw IllegalArgumentException("Blank BidPayload")

    @CheckResult
    fun getPlacementId(sdkRequestInfo: Map<String, String?>): String =
        sdkRequestInfo[PLATFORM_PLACEMENT_ID]?.ifBlank { null }
            ?: run {
                val appId = checkNotNull(sdkRequestInfo[APP_ID_KEY])
                val placementId = checkNotNull(sdkRequestInfo[PLACEMENT_ID_KEY])
                "${appId}_$placementId"
            }

    fun getStatType(adError: AdError?): EventTrackingStatType {
        // Only the no-fill code maps to NO_FILL; other codes and a null error give ERROR.
        return adError?.let {
            val result = when (it.errorCode) {
                AdError.NO_FILL_ERROR_CODE -> {
                    EventTrackingStatType.NO_FILL
                }
                else -> {
                    null
                }
            }
            result
        } ?: EventTrackingStatType.ERROR
    }

    @CheckResult
    fun isTestMode(): Boolean {
        val providerOptions =
            GlobalFANMediationAdapterProvider.global().getProviderOptions(ProviderType.FAN)
        (providerOptions as? FanProviderOptions)
            ?.let {
                return it.isTestMode
            }
        return false
    }
}
