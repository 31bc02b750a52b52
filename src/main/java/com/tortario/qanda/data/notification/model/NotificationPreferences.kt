package com.tortario.qanda.data.notification.model

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.tortario.qanda.domain.notification.repository.NotificationSettings
import com.tortario.qanda.domain.notification.repository.NotificationSettings.Option
import javax.inject.Inject

/**
 * Keeps notification settings in one private SharedPreferences file. Boolean flags default to true
 * when unset, and the two Option values are stored as ints that default to SOUND. Getters and
 * setters with matching names do not always use the same key, so the comments below give the key
 * each one touches. Writes go through the androidx edit extension.
 */
class NotificationPreferences @Inject constructor(context: Context) : NotificationSettings {
    private val preferences: SharedPreferences = context.getSharedPreferences(
        "preferences.notification_settings",
        Context.MODE_PRIVATE
    )

    /**
     * Reads the shop key, which setVibrationEnabled writes.
     */
    override val isSoundEnabled: Boolean
        get() = preferences.getBoolean(
            PREFERENCES_KEY_SHOP, true
        )

    /**
     * Reads the timer key, which setPushEnabled and setBadgeEnabled write.
     */
    override val isVibrationEnabled: Boolean
        get() = preferences.getBoolean(
            PREFERENCES_KEY_TIMER, true
        )

    /**
     * Reads the night key, which setSoundEnabled writes.
     */
    override val isMuteEnabled: Boolean
        get() = preferences.getBoolean(
            PREFERENCES_KEY_NIGHT, true
        )

    /**
     * Reads the marketing key, which setMarketingEnabled writes.
     */
    override val isPushEnabled: Boolean
        get() = preferences.getBoolean(
            PREFERENCES_KEY_MARKETING, true
        )

    /**
     * Reads the community key, which setMuteEnabled writes.
     */
    override val isBadgeEnabled: Boolean
        get() = preferences.getBoolean(
            PREFERENCES_KEY_COMMUNITY, true
        )

    /**
     * No method in this class writes the quiz key or either school life key.
     */
    override fun isQuizPushEnabled(): Boolean = preferences.getBoolean(PREFERENCES_KEY_QUIZ, true)

    override fun isTimeEnabled(): Boolean = preferences.getBoolean(PREFERENCES_KEY_SCHOOL_LIFE_TIME_ON, true)

    /**
     * Returns 0 when no time has been stored.
     */
    override fun getTimeMillis(): Long = preferences.getLong(PREFERENCES_KEY_SCHOOL_LIFE_TIME, 0L)

    override fun setPushOption(option: Option) {
        // The edit extension defaults to commit = false, so the change is applied asynchronously.
        preferences.edit {
            putInt(PREFERENCES_KEY_PUSH_OPTION, option.value)
        }
    }

    override fun getPushOption(): Option {
        // An unset value falls back to SOUND's int before Option.fromValue maps it back.
        val value = preferences.getInt(PREFERENCES_KEY_PUSH_OPTION, Option.SOUND.value)
        return Option.fromValue(value)
    }

    override fun setSoundEnabled(enabled: Boolean) {
        preferences.edit {
            // Writes the night key, which isMuteEnabled reads.
            putBoolean(PREFERENCES_KEY_NIGHT, enabled)
        }
    }

    override fun setMarketingEnabled(enabled: Boolean) {
        preferences.edit {
            putBoolean(PREFERENCES_KEY_MARKETING, enabled)
        }
    }

    override fun setVibrationEnabled(enabled: Boolean) {
        preferences.edit {
            // Writes the shop key, which isSoundEnabled reads.
            putBoolean(PREFERENCES_KEY_SHOP, enabled)
        }
    }

    override fun setMuteEnabled(enabled: Boolean) {
        preferences.edit {
            // Writes the community key, which isBadgeEnabled reads.
            putBoolean(PREFERENCES_KEY_COMMUNITY, enabled)
        }
    }

    override fun setBadgeOption(option: Option) {
        preferences.edit {
            putInt(PREFERENCES_KEY_BADGE_OPTION, option.value)
        }
    }

    override fun getBadgeOption(): Option {
        // Stored under its own key, separate from the push option, with the same SOUND fallback.
        val value = preferences.getInt(PREFERENCES_KEY_BADGE_OPTION, Option.SOUND.value)
        return Option.fromValue(value)
    }

    /**
     * Delegates to setPushEnabled, so both write the timer key read by isVibrationEnabled.
     */
    override fun setBadgeEnabled(enabled: Boolean) = setPushEnabled(enabled)

    fun setPushEnabled(enabled: Boolean) {
        preferences.edit {
            putBoolean(PREFERENCES_KEY_TIMER, enabled)
        }
    }

    companion object {
        private const val PREFERENCES_KEY_NIGHT = "night_marketing_notification_on"
        private const val PREFERENCES_KEY_SHOP = "shop_notification_on"
        private const val PREFERENCES_KEY_COMMUNITY = "community_notification_on"
        private const val PREFERENCES_KEY_MARKETING = "marketing_notification_on"
        private const val PREFERENCES_KEY_TIMER = "timer_notification_on"
        private const val PREFERENCES_KEY_QUIZ = "quiz_notification_on"
        private const val PREFERENCES_KEY_BADGE_OPTION = "qanda_notifications_option"
        private const val PREFERENCES_KEY_PUSH_OPTION = "qanda_marketing_notifications_option"
        private const val PREFERENCES_KEY_SCHOOL_LIFE_TIME_ON = "school_life_time_on"
        private const val PREFERENCES_KEY_SCHOOL_LIFE_TIME = "school_life_time"
    }
}
