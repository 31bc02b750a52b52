/*
 * Contract for reading and changing notification preferences. Vibration is read-only here, sound
 * can only be set through setSoundEnabled, and message and call alerts each choose an Option with
 * an Int value from 0 to 3.
 */
package com.tortario.qanda.data.model

interface NotificationSettings {
    var isPushEnabled: Boolean
    var isEmailEnabled: Boolean
    var isMarketingEnabled: Boolean
    val isVibrationEnabled: Boolean
    fun setSoundEnabled(enabled: Boolean)
    var isChatEnabled: Boolean
    var isQuestionEnabled: Boolean
    var isCommunityEnabled: Boolean
    var isAnswerEnabled: Boolean
    var isEventEnabled: Boolean
    var messageOption: Option
    var callOption: Option

    enum class Option(val value: Int) {
        NONE(0),
        MUTE(1),
        VIBRATION(2),
        SOUND(3);

        companion object
    }
}
