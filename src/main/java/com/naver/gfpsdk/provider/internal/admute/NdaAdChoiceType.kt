/*
 * Lists the ad-choice icons, each tied to a drawable. There are three kinds, mute, privacy and
 * opt-out, and each has a base, a light and a dark variant. parse picks the kind from which
 * AdChoice fields are non-blank, and picks the variant from a theme lookup table for that kind.
 */
package com.naver.gfpsdk.provider.internal.admute

import androidx.annotation.DrawableRes
import com.igaworks.ssp.R
import com.naver.gfpsdk.GfpTheme
import com.naver.gfpsdk.internal.services.adcall.AdChoice
import ad.mute.ThemeSwitchMaps

enum class NdaAdChoiceType(@DrawableRes val resId: Int) {
    AD_MUTE(R.drawable.gfp__ad__ad_mute_ad_and_close),
    AD_MUTE_LIGHT(R.drawable.gfp__ad__ad_mute_ad_and_close_light),
    AD_MUTE_DARK(R.drawable.gfp__ad__ad_mute_ad_and_close_dark),
    PRIVACY(R.drawable.gfp__ad__icon_privacy),
    PRIVACY_LIGHT(R.drawable.gfp__ad__icon_privacy_light),
    PRIVACY_DARK(R.drawable.gfp__ad__icon_privacy_dark),
    OPT_OUT(R.drawable.gfp__ad__optout_close),
    OPT_OUT_LIGHT(R.drawable.gfp__ad__optout_close_light),
    OPT_OUT_DARK(R.drawable.gfp__ad__optout_close_dark);

    companion object {
        @JvmStatic
        internal fun isPrivacy(type: NdaAdChoiceType?): Boolean {
            return type == PRIVACY || type == PRIVACY_LIGHT || type == PRIVACY_DARK
        }

        @JvmStatic
        internal fun isMute(type: NdaAdChoiceType?): Boolean {
            // Any non-null type that is not a privacy type counts, so all three opt-out variants
            // also return true here.
            return type != null && !isPrivacy(type)
        }

        @JvmStatic
        internal fun parse(adChoice: AdChoice?, theme: GfpTheme): NdaAdChoiceType? {
            adChoice ?: return null
            val privacy = adChoice.privacy
            val mute = adChoice.mute

            // When both fields are set, opt-out wins over privacy and mute alone.
            if (!privacy.isNullOrBlank() && !mute.isNullOrBlank()) {
                return when (ThemeSwitchMaps.optOutSwitchMap[theme.ordinal]) {
                    2 -> OPT_OUT_DARK
                    1 -> OPT_OUT_LIGHT
                    else -> OPT_OUT
                }
            }

            if (!privacy.isNullOrBlank()) {
                return when (ThemeSwitchMaps.privacySwitchMap[theme.ordinal]) {
                    2 -> PRIVACY_DARK
                    1 -> PRIVACY_LIGHT
                    else -> PRIVACY
                }
            }

            if (!mute.isNullOrBlank()) {
                return when (ThemeSwitchMaps.adMuteSwitchMap[theme.ordinal]) {
                    2 -> AD_MUTE_DARK
                    1 -> AD_MUTE_LIGHT
                    else -> AD_MUTE
                }
            }
            return null
        }

        @JvmStatic
        internal fun isOptOut(type: NdaAdChoiceType?): Boolean {
            return type == OPT_OUT || type == OPT_OUT_LIGHT || type == OPT_OUT_DARK
        }
    }
}
