/*
 * Exposes the notification settings held by the repository as LiveData and writes user changes
 * back through its suspend calls, launched in viewModelScope. Most setters go through load, which
 * raises the loading flag and logs any exception, while the two option setters launch directly.
 * Settings are reset once when the ViewModel is created, and marketingResult reports each
 * successful marketing toggle once.
 */
package com.tortario.setting.notification

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.lifecycle.SingleLiveEvent
import com.tortario.qanda.domain.notification.repository.NotificationSettings
import com.tortario.qanda.domain.notification.repository.NotificationSettingsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class NotificationSettingsViewModel @Inject constructor(
    private val repository: NotificationSettingsRepository
) : ViewModel() {

    var loading: Boolean = false
        private set
    val notificationSettings: LiveData<NotificationSettings.Option> = repository
        .pushOptionFlow
        .asLiveData()
    /**
     * Each LiveData here reads the repository flow named in its initializer; for example, this one
     * follows the sound-enabled flow.
     */
    val qandaNotification: LiveData<Boolean> = repository
        .soundEnabledFlow
        .asLiveData()
    val communityNotification: LiveData<Boolean> = repository
        .vibrationEnabledFlow
        .asLiveData()
    val timerNotification: LiveData<Boolean> = repository
        .badgeEnabledFlow
        .asLiveData()
    val shopNotification: LiveData<Boolean> = repository
        .pushEnabledFlow
        .asLiveData()
    val marketingNotification: LiveData<NotificationSettings.Option> = repository
        .badgeOptionFlow
        .asLiveData()
    val nightMarketingNotification: LiveData<Boolean> = repository
        .muteEnabledFlow
        .asLiveData()

    val marketingResult = SingleLiveEvent<Boolean>()

    init {
        if (!loading) {
            // Runs on every creation of this ViewModel, so opening the screen resets the stored
            // settings.
            load { repository.resetSettings() }
        }
    }

    fun setQandaNotificationOption(option: NotificationSettings.Option) {
        // Launched outside load, so loading is not raised and a thrown exception is not logged
        // there.
        viewModelScope.launch { repository.setPushOption(option) }
    }

    fun setQandaMarketingNotificationOption(option: NotificationSettings.Option) {
        viewModelScope.launch { repository.setBadgeOption(option) }
    }

    fun setCommunityNotificationOn(isOn: Boolean) {
        load { repository.updateBadgeEnabled(isOn) }
    }

    fun setTimerNotificationOn(isOn: Boolean) {
        load { repository.updateSoundEnabled(isOn) }
    }

    fun setShopNotificationOn(isOn: Boolean) {
        load { repository.updatePushEnabled(isOn) }
    }

    fun setMarketingNotificationOn(isOn: Boolean) {
        load {
            repository.updateSettings(isOn, false)
            // Reached only when updateSettings returns normally; viewModelScope runs on the main
            // thread, so value can be set directly.
            marketingResult.value = isOn
        }
    }

    fun setNightMarketingNotificationOn(isOn: Boolean) {
        // The first argument is fixed to true here, whereas setMarketingNotificationOn fixes the
        // second to false.
        load { repository.updateSettings(true, isOn) }
    }

    // Runs the block while the loading flag is set; exceptions are logged, not rethrown.
    private fun load(block: suspend () -> Unit) {
        viewModelScope.launch {
            loading = true

            try {
                block()
            } catch (e: Exception) {
                Timber.e(e)
            } finally {
                // Cleared even on failure; with overlapping calls, whichever block finishes first
                // clears the flag.
                loading = false
            }
        }
    }
}
