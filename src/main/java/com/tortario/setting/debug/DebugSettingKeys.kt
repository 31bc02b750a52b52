/*
 * Keys for the debug preferences: basicKeys get click handling and switchKeys get change handling,
 * and each needs a matching branch in the fragment.
 */
package com.tortario.setting.debug

internal object DebugSettingKeys {
    val basicKeys = listOf(
        "qanda_debug_deep_link",
        "qanda_debug_fcm_token_copy",
        "qanda_debug_device_id",
        "qanda_debug_get_adid",
        "qanda_debug_admob_mediation",
        "qanda_debug_admob_inspector"
    )

    val switchKeys = listOf(
        "qanda_debug_data_logger",
        "qanda_debug_flipper_mock"
    )
}
