package com.tortario.qanda.baseapp.domain.usecase

import com.tortario.qanda.domain.membership.repository.MembershipRepository
import timber.log.Timber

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
            .onFailure { Timber.d(it) }
            .getOrDefault(false)
    }
}
