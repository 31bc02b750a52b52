/*
 * Names analytics events, and each constant carries the string value it reports.
 */
package com.tortario.qanda.data.analytics

enum class Event(val value: String) {
    // Account
    SIGN_UP("sign_up"),
    LOG_IN("log_in"),

    BANNER("banner"),

    // Banner
    MY_TAB_BANNER_IMPRESSION("my_tab_banner_impression")
}
