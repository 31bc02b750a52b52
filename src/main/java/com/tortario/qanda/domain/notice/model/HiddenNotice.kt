package com.tortario.qanda.domain.notice.model

import kotlinx.datetime.Instant

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A notice that no list shows, opened by its key (GET /api/v3/notice/hidden/{key}/); its content may be absent.
 * Written from its screen, ViewHiddenNoticeActivity.
 */
@Serializable
data class HiddenNotice(
    val title: String,
    val content: String? = null,
    @SerialName("created_at")
    val createdAt: Instant
)
