package com.tortario.qanda.domain.membership.usecase

class TogglePremiumTrialEndPushNotificationUseCase(
    private val subscriptionRepository: SubscriptionRepository,
) {
    /**
     * A false return cannot tell a thrown error from the repository returning false.
     */
    suspend operator fun invoke(): Boolean {
        // Any failure is reported as "not toggled"
        return runCatching {
            subscriptionRepository.updatePremiumTrialEndPushNotification()
        }
            .getOrElse { false }
    }

}
