/*
 * Gives each home popup logging category its fixed string key.
 */
package com.tortario.qanda.mainV2.notice.ui

enum class HomePopupLoggingType(val key: String) {
    STUDENT_NOTICE("student_notice"),
    NOTICE_AD("notice_ad"),
    ;
}
