/*
 * Keeps notification settings in three places: a local settings store, the server, and one state
 * flow per setting that starts from the store's value at construction and is exposed read-only.
 * The three category switches send the full shop, timer and community triple to the server, then
 * write one store value and one flow. The marketing pair goes to its own endpoint.
 * loadAllNotificationSettings pulls both server endpoints into the store and the flows and logs
 * any exception instead of throwing. Push and badge options stay local, with no server call.
 */
package com.tortario.qanda.data.notification.repository

import com.tortario.qanda.data.notification.model.NotificationSettingsRequestBody
import com.tortario.qanda.data.notification.source.remote.NotificationRestApi
import com.tortario.qanda.domain.notification.model.MarketingNotificationSettings
import com.tortario.qanda.domain.notification.repository.NotificationSettings
import com.tortario.qanda.domain.notification.repository.NotificationSettingsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import javax.inject.Inject
import logging.Logger
import retrofit2.await

class NotificationSettingsRepositoryImpl @Inject constructor(
    private val notificationSettings: NotificationSettings,
    private val notificationSettingsApi: NotificationRestApi
) : NotificationSettingsRepository {
    /**
     * The flows read the store only once, here; later they change only through this class's
     * setters and reload.
     */
    private val _pushOptionFlow = MutableStateFlow(notificationSettings.getPushOption())
    private val _badgeOptionFlow = MutableStateFlow(notificationSettings.getBadgeOption())
    private val _soundEnabledFlow = MutableStateFlow(notificationSettings.isSoundEnabled)
    private val _vibrationEnabledFlow = MutableStateFlow(notificationSettings.isVibrationEnabled)
    private val _badgeEnabledFlow = MutableStateFlow(notificationSettings.isBadgeEnabled)
    private val _pushEnabledFlow = MutableStateFlow(notificationSettings.isPushEnabled)
    private val _muteEnabledFlow = MutableStateFlow(notificationSettings.isMuteEnabled)

    /**
     * Each get wraps the same backing flow in a new read-only view, so every collector sees the
     * values the setters below assign.
     */
    override val pushOptionFlow: StateFlow<NotificationSettings.Option>
        get() = _pushOptionFlow.asStateFlow()

    override val badgeOptionFlow: StateFlow<NotificationSettings.Option>
        get() = _badgeOptionFlow.asStateFlow()

    override val soundEnabledFlow: StateFlow<Boolean>
        get() = _soundEnabledFlow.asStateFlow()

    override val vibrationEnabledFlow: StateFlow<Boolean>
        get() = _vibrationEnabledFlow.asStateFlow()

    override val badgeEnabledFlow: StateFlow<Boolean>
        get() = _badgeEnabledFlow.asStateFlow()

    override val pushEnabledFlow: StateFlow<Boolean>
        get() = _pushEnabledFlow.asStateFlow()

    override val muteEnabledFlow: StateFlow<Boolean>
        get() = _muteEnabledFlow.asStateFlow()

    /**
     * The server call runs first, so if it throws, the store and the flow keep their old values.
     * The shop value is stored with setVibrationEnabled and published on _soundEnabledFlow, the
     * same flow updateSettingsRequest reads as its shop default.
     */
    suspend fun setShopNotificationOn(enabled: Boolean) {
        updateSettingsRequest(shop = enabled)
        notificationSettings.setVibrationEnabled(enabled)
        _soundEnabledFlow.value = enabled
    }

    /**
     * Same order as above: the timer value is stored with setBadgeEnabled and published on
     * _vibrationEnabledFlow, which is the timer default.
     */
    suspend fun setTimerNotificationOn(enabled: Boolean) {
        updateSettingsRequest(timer = enabled)
        notificationSettings.setBadgeEnabled(enabled)
        _vibrationEnabledFlow.value = enabled
    }

    /**
     * The community value is stored with setMuteEnabled and published on _badgeEnabledFlow, which
     * is the community default.
     */
    suspend fun setCommunityNotificationOn(enabled: Boolean) {
        updateSettingsRequest(community = enabled)
        notificationSettings.setMuteEnabled(enabled)
        _badgeEnabledFlow.value = enabled
    }

    /**
     * The server request runs first; then the values are stored and the flows updated.
     */
    suspend fun setMarketingNotificationOn(agreement: Boolean, atNight: Boolean) {
        notificationSettingsApi.updateMarketingNotificationSettings(
            MarketingNotificationSettings(
                agreement = agreement,
                atNight = atNight
            )
        ).await()
        // The agreement is stored as the marketing value and published on the push flow; atNight
        // is stored as the sound value and published on the mute flow.
        notificationSettings.setMarketingEnabled(agreement)
        _pushEnabledFlow.value = agreement
        notificationSettings.setSoundEnabled(atNight)
        _muteEnabledFlow.value = atNight
    }

    suspend fun loadAllNotificationSettings() {
        try {
            // Any exception from either request goes to the catch, and values already written stay
            // in place. For example, if only the marketing request fails, the category flows are
            // refreshed while push and mute keep their old values.
            val notificationOn = notificationSettingsApi.getNotificationSettings().await()
            notificationOn.result.forEach {
                // Types other than these three are ignored, and a type missing from the result
                // leaves its stored value unchanged. If a type repeats, the last entry wins.
                when (it.type) {
                    "shop" -> notificationSettings.setVibrationEnabled(it.setting)
                    "timer" -> notificationSettings.setBadgeEnabled(it.setting)
                    "community" -> notificationSettings.setMuteEnabled(it.setting)
                }
            }
            // The flows are refreshed only after every entry has been written to the store.
            _soundEnabledFlow.value = notificationSettings.isSoundEnabled
            _vibrationEnabledFlow.value = notificationSettings.isVibrationEnabled
            _badgeEnabledFlow.value = notificationSettings.isBadgeEnabled

            // This request runs only if the first one and its store writes succeeded.
            val marketingNotificationOn =
                notificationSettingsApi.getMarketingNotificationSettings().await()
            notificationSettings.setMarketingEnabled(marketingNotificationOn.agreement)
            _pushEnabledFlow.value = marketingNotificationOn.agreement
            notificationSettings.setSoundEnabled(marketingNotificationOn.atNight)
            _muteEnabledFlow.value = marketingNotificationOn.atNight
        } catch (e: Exception) {
            Logger.d(e)
        }
    }

    /**
     * The repository's calls, as the settings screen makes them: badge is the community switch,
     * sound the timer switch, push the shop switch, and the pair the marketing agreement with its
     * night option; reset reloads every setting from the server.
     */
    override suspend fun updateBadgeEnabled(enabled: Boolean) = setCommunityNotificationOn(enabled)

    override suspend fun updateSoundEnabled(enabled: Boolean) = setTimerNotificationOn(enabled)

    override suspend fun updatePushEnabled(enabled: Boolean) = setShopNotificationOn(enabled)

    override suspend fun updateSettings(soundEnabled: Boolean, vibrationEnabled: Boolean) =
        setMarketingNotificationOn(soundEnabled, vibrationEnabled)

    override suspend fun resetSettings() = loadAllNotificationSettings()

    /**
     * Local only: there is no request, so this cannot fail on the network and needs no coroutine.
     */
    override fun setPushOption(option: NotificationSettings.Option) {
        notificationSettings.setPushOption(option)
        _pushOptionFlow.value = option
    }

    override fun setBadgeOption(option: NotificationSettings.Option) {
        notificationSettings.setBadgeOption(option)
        _badgeOptionFlow.value = option
    }

    // Values not passed keep their current state.
    private suspend fun updateSettingsRequest(
        shop: Boolean = soundEnabledFlow.value,
        timer: Boolean = vibrationEnabledFlow.value,
        community: Boolean = badgeEnabledFlow.value,
    ) {
        // The request always carries all three categories, and the defaults are read from the
        // flows at call time. For example, setTimerNotificationOn(false) with soundEnabledFlow
        // true and badgeEnabledFlow false sends shop=true, timer=false, community=false.
        notificationSettingsApi.updateNotificationSettings(
            NotificationSettingsRequestBody(
                shop = shop,
                timer = timer,
                community = community
            )
        ).await()
    }
}
