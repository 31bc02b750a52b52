/*
 * Carries the title, content, privacy warning, dates and content link of the notice held in
 * EventApplyLog.winNotice; only updatedAt may be null.
 */
package com.tortario.domain.notice.model

import java.io.Serializable
import java.util.Date
import mq.c_2

data class EventAccept(
    @c_2("id")
    private val id: Int,
    @c_2("title")
    val title: String,
    @c_2("content")
    val content: String,
    @c_2("privacy_warning")
    val privacyWarning: String,
    @c_2("created_at")
    val createdAt: Date,
    @c_2("updated_at")
    private val updatedAt: Date?,
    @c_2("require_fields")
    val requiredFields: String,
    @c_2("content_url")
    val contentUrl: String
): Serializable
