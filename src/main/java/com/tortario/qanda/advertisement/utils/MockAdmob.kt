/*
 * Pairs each test AdMob ad unit token with the name of a mediation key.
 */
package com.tortario.qanda.advertisement.utils

import com.tortario.qanda.domain.advertisement.common.model.MediationKey

enum class MockAdmob(
    val mediation: String,
    val token: String
) {
    /**
     * Banner, AdColony and AppLovin entries all use the ADMOB_MEDIUM_RECTANGLE key name.
     */
    ADMOB_BANNER(MediationKey.ADMOB_MEDIUM_RECTANGLE.name, "ca-app-pub-3940256099942544/6300978111"),
    ADMOB_NATIVE(MediationKey.ADMOB_NATIVE.name, "ca-app-pub-3940256099942544/2247696110"),
    ADMOB_REWARD_INTERSTITIAL(
        MediationKey.ADMOB_REWARD.name,
        "ca-app-pub-3940256099942544/5354046379"
    ),

    ADMOB_ADCOLONY_BANNER(
        MediationKey.ADMOB_MEDIUM_RECTANGLE.name,
        "ca-app-pub-0000000000000000/0000000001"
    ),
    ADMOB_APPLOVIN_BANNER(
        MediationKey.ADMOB_MEDIUM_RECTANGLE.name,
        "ca-app-pub-0000000000000000/0000000002"
    ),
    /**
     * Has the same token as ADMOB_APPLOVIN_BANNER, so looking up by token cannot tell the two
     * apart.
     */
    ADMOB_APPLOVIN_BANNER_WATERFALL(
        MediationKey.ADMOB_MEDIUM_RECTANGLE.name,
        "ca-app-pub-0000000000000000/0000000002"
    ),
    ADMOB_APPLOVIN_BANNER_RTB(
        MediationKey.ADMOB_MEDIUM_RECTANGLE.name,
        "ca-app-pub-0000000000000000/0000000003"
    ),
}
