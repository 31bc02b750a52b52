/*
 * Serializable notice whose createdAt is read from the created_at key as an Instant.
 */
package com.tortario.qanda.domain.notice.model

import kotlinx.datetime.Instant

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The id falls back to 0 when the serialized data omits it.
 */
@Serializable
data class Notice(
    val id: Int = 0,
    val title: String,
    val content: String,
    @SerialName("created_at")
    val createdAt: Instant
)
