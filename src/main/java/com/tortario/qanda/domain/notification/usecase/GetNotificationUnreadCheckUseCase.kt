/*
 * Asks the repository for the unread check and returns only its Boolean flag, with any thrown
 * exception returned as failure.
 */
package com.tortario.qanda.domain.notification.usecase

import com.tortario.qanda.domain.notification.repository.NotificationRepository
import javax.inject.Inject

class GetNotificationUnreadCheckUseCase @Inject constructor(
    private val notificationRepository: NotificationRepository
) {
    suspend operator fun invoke(): Result<Boolean> = kotlin.runCatching {
        notificationRepository.getUnreadCheck().unreadCheck
    }
}
