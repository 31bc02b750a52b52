/*
 * Holds the type strings that tell a popup notice apart from an ad.
 */
package com.tortario.qanda.presenetation.mainV2.dialog.notice

enum class HomePopupType(val key: String) {
    POPUP_NOTICE("popup_notice"),
    AD("ad")
}
