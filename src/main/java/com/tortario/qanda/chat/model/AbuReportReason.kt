/*
 * Report reasons for the student chat, each tied to a string resource for its displayed label.
 */
package com.tortario.qanda.chat.model

import androidx.annotation.StringRes
import com.tortario.qanda.R

enum class AbuReportReason(@StringRes val reasonStrId: Int) {
    WRONG(R.string.student_chat_report_reason_wrong),
    FONT(R.string.student_chat_report_reason_font),
    ONLY_ANSWER(R.string.student_chat_report_reason_only_answer),
    /**
     * This entry uses the general chat's etc string rather than a student-chat one, so it shares
     * its label with ChatReportReason.ETC.
     */
    ETC(R.string.chat_report_reason_etc)
}
