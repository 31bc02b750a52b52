package com.tortario.qanda.domain.notification.repository

interface NotificationSettings {
    enum class Option(val value: Int) {
        NONE(0), // Don`t use any option
        MUTE(1),
        VIBRATION(2),
        SOUND(3),
        ;

        companion object {
            /**
             * Reverse of value: fromValue(2) returns VIBRATION, while anything outside 0..3, such
             * as 4, throws IllegalArgumentException.
             */
            fun fromValue(value: Int): Option {
                if (value in Option.values().map { it.value }) {
                    return Option.values().first { it.value == value }
                } else {
                    throw IllegalArgumentException()
                }
            }
        }
    }

    val isSoundEnabled: Boolean
    val isVibrationEnabled: Boolean
    val isMuteEnabled: Boolean

    fun setSoundEnabled(enabled: Boolean)
    fun setVibrationEnabled(enabled: Boolean)
    fun setMuteEnabled(enabled: Boolean)

    /*현재 푸쉬 상태에 대해 저장, 가져오기  (push on or off 상태)*/
    val isPushEnabled: Boolean
    fun setMarketingEnabled(enabled: Boolean)
    /**
     * Push and badge each keep their own Option, set independently.
     */
    fun setPushOption(option: Option)
    fun getPushOption(): Option

    /*현재 배지 상태에 대해 저장, 가져오기  (push on or off 상태)*/
    val isBadgeEnabled: Boolean
    fun setBadgeEnabled(enabled: Boolean)
    fun setBadgeOption(option: Option)
    fun getBadgeOption(): Option

    /** Whether the quiz alarms post their notification (QuizPushAlarmReceiver). */
    fun isQuizPushEnabled(): Boolean

    /** Whether the school-life reminder has a time set (NotificationSchoolLifePreference shows it). */
    fun isTimeEnabled(): Boolean
    /** The school-life reminder's time; only its hour and minute count. */
    fun getTimeMillis(): Long
}
