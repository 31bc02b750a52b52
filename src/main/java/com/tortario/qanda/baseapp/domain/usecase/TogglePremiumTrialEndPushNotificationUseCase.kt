package com.tortario.qanda.baseapp.domain.usecase

import fk0.a_2
import membership.MembershipRepository

/**
 * Turns the premium trial end push notification on or off.
 * Failures are logged and yield false.
 */
class TogglePremiumTrialEndPushNotificationUseCase(
    private val membershipRepository: MembershipRepository
) {
    suspend operator fun invoke(state: Boolean): Boolean {
        // A false result cannot tell a failed call apart from the repository itself returning
        // false.
        return runCatching { membershipRepository.toggleTrialEndPushNotification(state) }
            .onFailure { a_2.d(it) }
            .getOrDefault(false)
    }
}
