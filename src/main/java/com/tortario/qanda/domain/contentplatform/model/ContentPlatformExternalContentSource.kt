/*
 * Describes the source of external content, decoded from snake_case JSON keys, with read-only
 * fields.
 */
package com.tortario.qanda.domain.contentplatform.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only imageUrl may be null.
 */
@Serializable
data class ContentPlatformExternalContentSource(
    @SerialName("id") val id: Int,
    @SerialName("source_type") val sourceType: String,
    @SerialName("name") val name: String,
    @SerialName("image_url") val imageUrl: String?
)
