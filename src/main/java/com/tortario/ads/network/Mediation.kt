/*
 * Maps each ad network and format to the string key that appears in ad responses. The companion
 * checks sort a raw key into a format without converting it to an enum constant.
 */
package com.tortario.ads.network

enum class Mediation(val key: String) {
    ADMOB_FULL("admob_full"),
    ADMOB_NATIVE("admob_native"),
    /**
     * The banner key is the medium-rectangle string, so isBanner matches this value.
     */
    ADMOB_BANNER("admob_medium_rectangle"),
    ADMOB_REWARD("admob_reward"),
    IN_HOUSE("inhouse"),
    MOPUB_BANNER("mopub_banner"),
    MOPUB_FULL("mopub_full"),
    MOPUB_NATIVE("mopub_native"),
    MOPUB_REWARD("mopub_reward");

    companion object {
        /**
         * Each check is true only for the exact key of either network, and it returns false
         * instead of throwing for unknown strings.
         */
        fun isBanner(mediation: String) =
            mediation == ADMOB_BANNER.key || mediation == MOPUB_BANNER.key

        fun isNative(mediation: String) =
            mediation == ADMOB_NATIVE.key || mediation == MOPUB_NATIVE.key

        fun isReward(mediation: String) =
            mediation == ADMOB_REWARD.key || mediation == MOPUB_REWARD.key

        fun isFull(mediation: String) =
            mediation == ADMOB_FULL.key || mediation == MOPUB_FULL.key
    }
}
