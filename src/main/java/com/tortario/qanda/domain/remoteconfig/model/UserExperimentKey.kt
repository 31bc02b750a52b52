package com.tortario.qanda.domain.remoteconfig.model

enum class UserExperimentKey(
    val id: String,
) {
    REMOTE_ON_BOARDING_TEST_KR("experiments/2023-12-28-onboarding-premium-paywall"),
    /**
     * The semicolon ends the entry list so the companion object can follow.
     */
    REMOTE_ON_BOARDING_TEST_ETC("experiments/2023-12-28-onboarding-adfree-paywall");

    companion object
}
