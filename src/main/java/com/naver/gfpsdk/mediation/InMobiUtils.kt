/*
 * Helpers shared by the InMobi adapters. They read the account and placement IDs from the request
 * map, map InMobi request status codes to tracking stat types, and copy targeting and privacy
 * settings from SDK-wide state into the InMobi SDK's global setters.
 */
package com.naver.gfpsdk.mediation

import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.compliance.InMobiPrivacyCompliance
import com.inmobi.sdk.InMobiSdk
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GenderType
import com.naver.gfpsdk.internal.SdkSettings
import logging.Logger
import storage.CachedPreferences
import util.Preconditions

internal object InMobiUtils {

    internal const val ACCOUNT_ID_KEY = "ACCOUNT_ID"

    internal const val PLACEMENT_ID_KEY = "PLACEMENT_ID"

    @JvmStatic
    internal fun getAccountId(sdkRequestInfo: Map<String, String>): String {
        // The blank check runs on the raw map value before the non-null assertion, so a missing
        // key reaches the check as null.
        return sdkRequestInfo[ACCOUNT_ID_KEY].apply {
            Preconditions.checkNotBlank(this, "Account ID is blank.")
        }!!
    }

    @JvmStatic
    internal fun getPlacementId(sdkRequestInfo: Map<String, String>): Long {
        // After the blank check, toLong throws NumberFormatException for non-numeric text such as
        // "12a".
        return sdkRequestInfo[PLACEMENT_ID_KEY].apply {
            Preconditions.checkNotBlank(this, "Placement ID is blank.")
        }!!.toLong()
    }

    @JvmStatic
    internal fun getStatType(adRequestStatus: InMobiAdRequestStatus): EventTrackingStatType {
        // Only NO_FILL maps to NO_FILL; every other status code is reported as ERROR.
        return when(adRequestStatus.statusCode) {
            InMobiAdRequestStatus.StatusCode.NO_FILL -> {
                EventTrackingStatType.NO_FILL
            }
            else -> {
                EventTrackingStatType.ERROR
            }
        }
    }

    @JvmStatic
    internal fun setTargeting() {
        val targeting = SdkSettings.getTargetingInfo()
        // Zero or negative years are skipped, so a stored 0 never reaches the SDK and the year
        // stays unset.
        targeting.yearOfBirth?.takeIf { it.toInt() > 0 }?.let { yearOfBirth ->
            InMobiSdk.setYearOfBirth(yearOfBirth.toInt())
        }
        // Genders other than MALE and FEMALE make no call, which leaves whatever gender the InMobi
        // SDK already holds.
        when (targeting.gender) {
            GenderType.MALE -> {
                InMobiSdk.setGender(InMobiSdk.Gender.MALE)
            }
            GenderType.FEMALE -> {
                InMobiSdk.setGender(InMobiSdk.Gender.FEMALE)
            }
            else -> {
                // do nothing
            }
        }
    }

    internal fun setGlobalPrivacyPolicy() {
        // Each flag counts only if its key exists and is stored as true; missing preferences or
        // keys give false, and either flag being set makes the result true.
        val isAgeRestricted =
            CachedPreferences.preferences?.takeIf { it.contains("com.naver.ads.cached.tfcd") }
                ?.getBoolean("com.naver.ads.cached.tfcd", false) == true ||
            CachedPreferences.preferences?.takeIf { it.contains("com.naver.ads.cached.tfua") }
                ?.getBoolean("com.naver.ads.cached.tfua", false) == true
        // Do-not-sell is set when the opt-out flag (third character) of the stored US privacy
        // string is 'Y'.
        val doNotSell = CachedPreferences.preferences?.getString("IABUSPrivacy_String", null)
            ?.let { it.length >= 3 && it[2].equals('Y', ignoreCase = true) } ?: false

        // If setIsAgeRestricted throws, setDoNotSell is skipped; the failure is only logged as a
        // warning and never propagates.
        runCatching {
            InMobiSdk.setIsAgeRestricted(isAgeRestricted)
            InMobiPrivacyCompliance.setDoNotSell(doNotSell)
        }.getOrElse {
            Logger.w(
                "InMobiUtils",
                "Fail to set GPP(${it.message})"
            )
        }
    }
}
