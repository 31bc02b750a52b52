/*
 * A thumbnail is described by a required type and optional data string.
 */
package com.tortario.domain.entity.chatSearch

data class ArticleThumbnail(
    val type: String,
    val data: String?
)
