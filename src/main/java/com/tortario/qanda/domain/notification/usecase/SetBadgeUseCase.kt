/*
 * Passes a badge count straight to the repository, with no suspension and no Result wrapping, so
 * exceptions reach the caller.
 */
package com.tortario.qanda.domain.notification.usecase

import com.tortario.qanda.domain.notification.repository.NotificationRepository
import javax.inject.Inject

class SetBadgeUseCase @Inject constructor(
    private val notificationRepository: NotificationRepository
) {
    operator fun invoke(count: Int) = notificationRepository.setBadge(count)
}
