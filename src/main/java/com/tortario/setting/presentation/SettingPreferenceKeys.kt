/*
 * Holds two fixed, read-only lists of preference key strings: one for search options and one for
 * support, debug, experiment, notification and account entries.
 */
package com.tortario.setting.presentation

public object SettingPreferenceKeys {
    /**
     * JvmField exposes each list as a plain static field to Java callers, and each list keeps its
     * listOf argument order.
     */
    @JvmField
    public val searchKeys: List<String> = listOf("setting_key_search_ocr_save", "setting_key_search_auto_play", "setting_key_vn_notification")

    @JvmField
    public val supportKeys: List<String> = listOf("setting_key_support_notice", "setting_key_support_event", "setting_key_support_service_center", "setting_key_support_language", "setting_key_move_debug", "setting_key_nfc_write_debug", "setting_key_experiment_d_day", "setting_key_experiment_study_economize", "setting_key_notification_move", "setting_key_account_logout", "setting_key_account_withdraw")
}
