/*
 * Asks the subscription repository to update the premium trial-end push setting and returns its
 * Boolean, or false if that call throws.
 */
package com.tortario.qanda.domain.membership.usecase

import javax.inject.Inject

class TogglePremiumTrialEndPushNotificationUseCase @Inject constructor(
    private val subscriptionRepository: SubscriptionRepository,
) {
    suspend operator fun invoke(): Boolean {
        // Any failure is reported as "not toggled"
        return runCatching {
            subscriptionRepository.updatePremiumTrialEndPushNotification()
        }
            .getOrElse { false }
    }

}
