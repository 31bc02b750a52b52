/*
 * Describes an event in which every field except id may be null, so callers must handle absent
 * titles, dates, banner and apply settings.
 */
package com.tortario.domain.notice.model

import java.io.Serializable
import java.util.Date
import mq.c_2

data class EventNotice(
    @c_2("id")
    val id: Int,
    @c_2("title")
    val title: String?,
    @c_2("content")
    val content: String?,
    @c_2("created_at")
    private val createdAt: Date?,
    @c_2("start_at")
    val startdAt: Date?,
    @c_2("updated_at")
    private val updatedAt: Date?,
    @c_2("due_date")
    val dueDate: Date?,
    @c_2("banner")
    val banner: String?,
    @c_2("content_url")
    val contentUrl: String?,
    @c_2("apply_info")
    val applyInfo: EventApplyInfo?
): Serializable
