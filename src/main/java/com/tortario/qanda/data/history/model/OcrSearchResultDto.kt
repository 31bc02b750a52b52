/*
 * Holds one OCR search result read from JSON, giving the record id, image key, creation time and a
 * websocket URL.
 */
package com.tortario.qanda.data.history.model

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * createdAt is parsed as an Instant by kotlinx-datetime; only hasVideoSolution may hold null.
 */
@Serializable
data class OcrSearchResultDto(
    val id: Long,
    @SerialName("image_key")
    val imageKey: String,
    @SerialName("created_at")
    val createdAt: Instant,
    @SerialName("websocket_url")
    val websocketUrl: String,
    @SerialName("has_video_solution")
    val hasVideoSolution: Boolean?
)
