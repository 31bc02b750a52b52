/*
 * An event acceptance record for kotlinx.serialization, with snake_case JSON keys mapped to
 * camelCase properties.
 */
package com.tortario.qanda.domain.notice.model

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The timestamps decode from ISO-8601 strings into Instants. updatedAt may be null but its key
 * must still be present; contentUrl is the only field that may be left out, since it alone has a
 * default.
 */
@Serializable
data class EventAccept(
    val id: Int,
    val title: String,
    val content: String,
    @SerialName("privacy_warning")
    val privacyWarning: String,
    @SerialName("created_at")
    val createdAt: Instant,
    @SerialName("updated_at")
    val updatedAt: Instant?,
    @SerialName("require_fields")
    val requiredFields: String,
    @SerialName("content_url")
    val contentUrl: String? = null
)
