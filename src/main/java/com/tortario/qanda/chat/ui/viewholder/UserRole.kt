/*
 * Chat roles, each carrying a lowercase string key, including NONE.
 */
package com.tortario.qanda.chat.ui.viewholder

internal enum class UserRole(val key: String) {
    OWNER("owner"),
    STUDENT("student"),
    TEACHER("teacher"),
    NONE("none")
}
