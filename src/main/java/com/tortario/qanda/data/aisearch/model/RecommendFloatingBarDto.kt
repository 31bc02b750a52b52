/*
 * Models the serialized recommendation floating bar payload. The outer floatingBar may be null,
 * but every FloatingBarDto field is non-null and has no default, so each must be present for
 * decoding to succeed.
 */
package com.tortario.qanda.data.aisearch.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RecommendFloatingBarDto(
    @SerialName("floatingBar") val floatingBar: FloatingBarDto?
) {
    @Serializable
    data class FloatingBarDto(
        @SerialName("title") val title: String,
        @SerialName("keywords") val keywords: List<String>,
        @SerialName("keywordLightColor") val keywordLightColor: String,
        @SerialName("keywordDarkColor") val keywordDarkColor: String,
        @SerialName("hasUpdated") val hasUpdated: Boolean
    )
}
