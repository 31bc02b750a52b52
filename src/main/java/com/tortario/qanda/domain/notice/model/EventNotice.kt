/*
 * Describes an event notice decoded from JSON. Every field except id is nullable, so explicit JSON
 * nulls are accepted, and only id falls back to a default of 0 when its key is missing.
 */
package com.tortario.qanda.domain.notice.model

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both EventApplyLog.event and this class's applyInfo nest through it, so an application log
 * carries the notice together with its apply settings.
 */
@Serializable
data class EventNotice(
    @SerialName("id")
    val id: Int = 0,
    @SerialName("title")
    val title: String?,
    @SerialName("content")
    val content: String?,
    @SerialName("created_at")
    val createdAt: Instant?,
    @SerialName("start_at")
    val startdAt: Instant?,
    @SerialName("updated_at")
    val updatedAt: Instant?,
    @SerialName("due_date")
    val dueDate: Instant?,
    @SerialName("banner")
    val banner: String?,
    @SerialName("content_url")
    val contentUrl: String?,
    @SerialName("apply_info")
    val applyInfo: EventApplyInfo?,
    @SerialName("internal_browser")
    val forInAppBrowser: Boolean?,
)
