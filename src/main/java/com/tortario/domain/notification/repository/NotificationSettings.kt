/*
 * Declares the notification preferences a settings implementation exposes: per-category flags,
 * vibration, night mode, and sound and push modes typed as Option. Only isFriendRequestEnabled is
 * read-only.
 */
package com.tortario.domain.notification.repository

interface NotificationSettings {
    var soundOption: Option
    fun setSoundEnabled(value: Boolean)
    var isAnswerEnabled: Boolean
    var isCommentEnabled: Boolean
    var isEventEnabled: Boolean
    var isNoticeEnabled: Boolean
    var isChatEnabled: Boolean
    val isFriendRequestEnabled: Boolean
    var isMarketingEnabled: Boolean
    var pushOption: Option
    var isVibrationEnabled: Boolean

    /**
     * [0:기본, 1:알림안함, 2:진동만, 3:소리]
     */
    enum class Option(val value: Int) {
        NONE(0), MUTE(1), VIBRATION(2), SOUND(3);

        companion object {
            /**
             * Scans the four entries in order, so 2 gives VIBRATION, while 4 or -1 throws
             * IllegalArgumentException.
             */
            fun fromValue(value: Int): Option = values().find { it.value == value }
                    ?: throw IllegalArgumentException()
        }
    }

    var isNightModeEnabled: Boolean
}
