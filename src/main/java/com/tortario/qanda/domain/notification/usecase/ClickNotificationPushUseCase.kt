/*
 * Reports a push click by id, and turns any exception from the repository into a failed Result
 * instead of throwing it.
 */
package com.tortario.qanda.domain.notification.usecase

import com.tortario.qanda.domain.notification.repository.NotificationRepository
import javax.inject.Inject

class ClickNotificationPushUseCase @Inject constructor(
    private val notificationRepository: NotificationRepository
) {
    suspend operator fun invoke(id: Long): Result<Unit> = kotlin.runCatching {
        notificationRepository.clickPush(id)
    }
}
