/*
 * Gives each home popup kind its fixed string key.
 */
package com.tortario.qanda.mainV2.notice.ui

enum class HomePopupType(val key: String) {
    POPUP_NOTICE("popup_notice"),
    AD("ad"),
    ;
}
