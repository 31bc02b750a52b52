/*
 * Maps each popup kind to the content-type key sent with popup log events.
 */
package com.tortario.qanda.presenetation.mainV2.dialog.notice

enum class HomePopupLoggingType(val key: String) {
    STUDENT_NOTICE("student_notice"),
    NOTICE_AD("notice_ad")
}
