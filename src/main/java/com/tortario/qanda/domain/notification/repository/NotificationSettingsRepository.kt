/*
 * Publishes each notification setting as a StateFlow, so observers can read the current value at
 * any time and collect later changes.
 */
package com.tortario.qanda.domain.notification.repository

import kotlinx.coroutines.flow.StateFlow

/**
 * Sound, push and badge flags each have their own suspend update, and push and badge options are
 * set with plain calls. Sound and vibration can also change together through updateSettings.
 */
interface NotificationSettingsRepository {
    val soundEnabledFlow: StateFlow<Boolean>
    val vibrationEnabledFlow: StateFlow<Boolean>
    val muteEnabledFlow: StateFlow<Boolean>
    val pushEnabledFlow: StateFlow<Boolean>
    val badgeEnabledFlow: StateFlow<Boolean>

    val pushOptionFlow: StateFlow<NotificationSettings.Option>
    val badgeOptionFlow: StateFlow<NotificationSettings.Option>

    suspend fun updateSettings(soundEnabled: Boolean, vibrationEnabled: Boolean)

    suspend fun updateSoundEnabled(enabled: Boolean)

    suspend fun updatePushEnabled(enabled: Boolean)

    fun setPushOption(pushOption: NotificationSettings.Option)

    suspend fun updateBadgeEnabled(enabled: Boolean)

    fun setBadgeOption(pushOption: NotificationSettings.Option)

    suspend fun resetSettings()
}
