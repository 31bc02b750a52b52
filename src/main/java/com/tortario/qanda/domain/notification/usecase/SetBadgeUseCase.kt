package com.tortario.qanda.domain.notification.usecase

import com.tortario.qanda.domain.notification.repository.NotificationRepository

/**
 * Depends only on NotificationRepository, whose setBadge takes an Int.
 */
class SetBadgeUseCase(
    private val notificationRepository: NotificationRepository
)
