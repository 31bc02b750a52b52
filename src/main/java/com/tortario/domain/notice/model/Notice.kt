/*
 * Plain notice whose id, title, content and creation date are all non-null; separate from
 * AdNotice.Notice.
 */
package com.tortario.domain.notice.model

import java.io.Serializable
import java.util.Date
import mq.c_2

data class Notice(
    @c_2("id")
    val id: Int,
    @c_2("title")
    val title: String,
    @c_2("content")
    val content: String,
    @c_2("created_at")
    val createdAt: Date
): Serializable
