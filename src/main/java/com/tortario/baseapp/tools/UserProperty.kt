/*
 * User property constants, each carrying its string key separately from its name.
 */
package com.tortario.baseapp.tools

enum class UserProperty(val key: String) {
    JARVIS_CONFIG("jarvis_config"),
    GRADE("grade"),
    ADJUST_ID("adjust_id")
}
