package com.tortario.setting.notification

/**
 * The notification switches of settings_notification.xml that NotificationSettingsFragment shows or hides by
 * the user's language (written from its caller).
 */
object PreferenceKeys {
    val allKeys: List<String> = listOf(
        "shop_notification",
        "timer_notification",
        "community_notification",
        "marketing_notification",
        "night_marketing_notification"
    )
}
