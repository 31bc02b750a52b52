/*
 * Enum of events, each paired with its lowercase snake_case name string.
 */
package com.tortario.qanda.data.common.model

enum class Event(val eventName: String) {
    SIGN_UP("sign_up"),
    LOG_IN("log_in")
}
