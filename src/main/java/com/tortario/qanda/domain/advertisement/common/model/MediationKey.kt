/*
 * Enumerates ad network keys with their string values, and the companion classifies a possibly
 * null key: single-network checks by equality, isSupported by membership in a fixed set, isValid
 * by being non-null. ADMOB_BANNER, ADFIT_BIZBOARD and PALWORLD fall outside the supported set.
 */
package com.tortario.qanda.domain.advertisement.common.model

enum class MediationKey(val value: String) {
    ADMOB_FULL("admob_full"),
    ADMOB_NATIVE("admob_native"),
    /**
     * Shares its value string with ADMOB_MEDIUM_RECTANGLE; the two stay distinct constants, so
     * code comparing only by value cannot tell them apart.
     */
    ADMOB_BANNER("admob_medium_rectangle"),
    ADMOB_REWARD("admob_reward"),
    INHOUSE("inhouse"),
    ADFIT_BIZBOARD("adfit_bizboard"),
    ADMOB_MEDIUM_RECTANGLE("admob_medium_rectangle"),
    ADPOPCORN_NAM("adpopcorn_nam"),
    COVI("covi"),
    MELSADEX("melsadex"),
    DIGITAL_CAMP_IMAGE("digital_camp_image"),
    DIGITAL_CAMP_VIDEO("digital_camp_video"),
    PALWORLD("palworld");

    companion object {
        /**
         * These checks accept null and then return false; ADMOB_MEDIUM_RECTANGLE does not count as
         * an admob banner here despite its matching value string.
         */
        fun isAdmobBanner(key: MediationKey?): Boolean {
            return key == ADMOB_BANNER
        }

        fun isAdmobFull(key: MediationKey?): Boolean {
            return key == ADMOB_FULL
        }

        fun isInhouse(key: MediationKey?): Boolean {
            return key == INHOUSE
        }

        fun isAdmobNative(key: MediationKey?): Boolean {
            return key == ADMOB_NATIVE
        }

        fun isAdmobReward(key: MediationKey?): Boolean {
            return key == ADMOB_REWARD
        }

        fun isPalworld(key: MediationKey?): Boolean {
            return key == PALWORLD
        }

        /** A key of a network the search ad delegate has a loader for. */
        fun isSupported(key: MediationKey?): Boolean = key in setOf(ADMOB_FULL, ADMOB_NATIVE, ADMOB_MEDIUM_RECTANGLE,
            ADMOB_REWARD, ADPOPCORN_NAM, INHOUSE, COVI, MELSADEX, DIGITAL_CAMP_IMAGE, DIGITAL_CAMP_VIDEO)

        /** A key the server's value named (an unknown network resolves to none). */
        fun isValid(key: MediationKey?): Boolean = key != null
    }
}
