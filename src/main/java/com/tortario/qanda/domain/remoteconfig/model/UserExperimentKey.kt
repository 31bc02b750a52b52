/*
 * Enumerates user experiment keys, each carrying the string id that identifies its experiment.
 */
package com.tortario.qanda.domain.remoteconfig.model

enum class UserExperimentKey(
    val id: String,
) {
    REMOTE_ON_BOARDING_TEST_KR("experiments/2023-12-28-onboarding-premium-paywall"),
    REMOTE_ON_BOARDING_TEST_ETC("experiments/2023-12-28-onboarding-adfree-paywall"),
    NEW_USER_FREE_PREMIUM("experiments/2024-08-new-user-premium");

    /**
     * The companion is empty but lets companion extension functions be declared on the enum.
     */
    companion object
}
