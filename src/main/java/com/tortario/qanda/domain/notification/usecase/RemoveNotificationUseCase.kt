/*
 * Deletes the notifications in the given selection by passing the selection unchanged to the
 * repository. Any exception comes back as a failed Result.
 */
package com.tortario.qanda.domain.notification.usecase

import com.tortario.qanda.domain.notification.model.NotificationSelection
import com.tortario.qanda.domain.notification.repository.NotificationRepository
import javax.inject.Inject

class RemoveNotificationUseCase @Inject constructor(
    private val notificationRepository: NotificationRepository
) {
    suspend operator fun invoke(selectionState: NotificationSelection): Result<Unit> = kotlin.runCatching {
        notificationRepository.remove(selectionState)
    }
}
