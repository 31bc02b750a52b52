/*
 * Helpers that turn mediation request data into AppLovin inputs. They read the zone ID and SDK key
 * from the request-info map, map the first requested size to an AppLovin banner size, and map an
 * AppLovin error code to a tracking stat type.
 */
package com.naver.gfpsdk.mediation

import com.applovin.sdk.AppLovinAdSize
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.internal.AdRequestSize

import text.appendSize

import validation.checkListNotNull
import validation.checkNotEmpty

internal object AppLovinUtils {
    internal const val SDK_KEY:String = "sdkKey"
    internal const val ZONE_ID_KEY:String = "zoneId"

    /**
     * The run block returns the looked-up value after checkNotEmpty; an absent or empty entry
     * fails inside that check.
     */
    internal fun getZoneID(sdkRequestInfo: Map<String, String?>): String = run {
        val zoneID = sdkRequestInfo[ZONE_ID_KEY]
        checkNotEmpty(zoneID, "Empty AppLovin Zone ID.")
        zoneID
    }

    internal fun getSdkKey(sdkRequestInfo: Map<String, String?>): String = run {
        val sdkKey = sdkRequestInfo[SDK_KEY]
        checkNotEmpty(sdkKey, "Empty AppLovin SDK Key.")
        sdkKey
    }

    internal fun getBannerSize(adSizes: List<AdRequestSize>?): AppLovinAdSize {
        // Only the first requested size is used, and any later sizes are ignored.
        val requestSize = checkListNotNull("request sizes.", adSizes).first()
        val width = requestSize.width
        val height = requestSize.height
        // Sizes must match exactly: 300x250 gives MREC, while 320x100 falls to the exception,
        // whose message is built by appendSize from the width and height.
        return when {
            width == 320 && height == 50 -> {
                AppLovinAdSize.BANNER
            }
            width == 728 && height == 90 -> {
                AppLovinAdSize.LEADER
            }
            width == 300 && height == 250 -> {
                AppLovinAdSize.MREC
            }
            else -> {
                throw IllegalArgumentException(
                    appendSize(
                        requestSize.width, height, " height: ",
                        StringBuilder("Invalid request size for banner. (input width: ")
                    )
                )
            }
        }
    }

    fun getEventTrackingStatType(errorCode: Int): EventTrackingStatType {
        // 204 maps to NO_FILL and -1001 to TIMEOUT; every other code, including 0, maps to ERROR.
        return when (errorCode) {
            204 -> EventTrackingStatType.NO_FILL
            -1001 -> EventTrackingStatType.TIMEOUT
            else -> EventTrackingStatType.ERROR
        }
    }
}
