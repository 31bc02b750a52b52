package com.tortario.qanda.domain.membership.usecase

/**
 * The premium subscription's server settings that TogglePremiumTrialEndPushNotificationUseCase
 * changes: the reply tells whether the trial-end push is now reserved.
 */
interface SubscriptionRepository {
    suspend fun updatePremiumTrialEndPushNotification(): Boolean
}
