/*
 * Enumerates user properties, each carrying a fixed string key.
 */
package com.tortario.qanda.baseapp.util

enum class UserProperty(val key: String) {
    JARVIS_CONFIG("jarvis_config"),
    GRADE("grade"),
    ADJUST_ID("adjust_id"),
}
