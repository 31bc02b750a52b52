/*
 * Records one application to an event, embedding its EventNotice and an optional win notice, and
 * decodes the private status code into EventAcceptCondition.
 */
package com.tortario.domain.notice.model

import java.io.Serializable
import java.util.Date
import mq.c_2

data class EventApplyLog(
    @c_2("id")
    val id: Int,
    @c_2("event")
    val event: EventNotice,
    @c_2("status")
    private val status: Int,
    @c_2("status_text")
    val status_text: String?,
    @c_2("win_notice")
    val winNotice: EventAccept?,
    @c_2("created_at")
    val createdAt: Date,
    @c_2("has_additional_log")
    val additionalLog: Boolean
): Serializable {

    /**
     * Codes 1, 2 and 3 map directly; any other value, such as 0, is treated as PROGRESS rather
     * than rejected.
     */
    val acceptCondition: EventAcceptCondition
        get() = when (status) {
            1 -> EventAcceptCondition.PROGRESS
            2 -> EventAcceptCondition.CLOSED
            3 -> EventAcceptCondition.WINNING
            else -> EventAcceptCondition.PROGRESS
        }

}
