/*
 * Reasons for reporting a chat, each bound to a string resource for its label. values() returns
 * them in declaration order, so moving an entry changes their order and ordinals.
 */
package com.tortario.qanda.chat.model

import androidx.annotation.StringRes
import com.tortario.qanda.R

enum class ChatReportReason(@StringRes val reasonStrId: Int) {
    FACE_TO_FACE(R.string.chat_report_reason_face_to_face),
    PERSONAL_INFO(R.string.chat_report_reason_personal_info),
    CONVERSATION(R.string.chat_report_reason_conversation),
    MONEY(R.string.chat_report_reason_money),
    INAPPROPRIATE(R.string.chat_report_reason_inappropriate),
    CURSE(R.string.chat_report_reason_curse),
    THREE_HOUR(R.string.chat_report_reason_three_hour),
    NO_ANSWER(R.string.chat_report_reason_no_answer),
    /**
     * AbuReportReason.ETC uses this same string resource.
     */
    ETC(R.string.chat_report_reason_etc),
}
