/*
 * Records one application to an event, decoded from JSON. It nests the full EventNotice and an
 * optional win notice that is null when its key is absent.
 */
package com.tortario.qanda.domain.notice.model

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EventApplyLog(
    @SerialName("id")
    val id: Int = 0,
    @SerialName("event")
    val event: EventNotice,
    @SerialName("status")
    val status: Int = 0,
    @SerialName("status_text")
    val status_text: String?,
    @SerialName("win_notice")
    val winNotice: EventAccept? = null,
    @SerialName("created_at")
    val createdAt: Instant,
    @SerialName("has_additional_log")
    val additionalLog: Boolean,
) {
    /**
     * Derived on each read: status 2 gives CLOSED and 3 gives WINNING. Every other value,
     * including the default 0, falls back to PROGRESS.
     */
    val acceptCondition: EventAcceptCondition
        get() = when (status) {
            2 -> EventAcceptCondition.CLOSED
            3 -> EventAcceptCondition.WINNING
            else -> EventAcceptCondition.PROGRESS
        }
}
