/*
 * Holds one assignment drawing for JSON: problem and attempt text plus a nested image record.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AssignmentDrawingDto(
    @SerialName("problem") val problem: String,
    @SerialName("attempt") val attempt: String,
    @SerialName("image") val image: ImageDto,
) {
    /**
     * Only uri has a default, so it may be absent from the JSON; decoding fails if objectUri,
     * width or height is missing.
     */
    @Serializable
    data class ImageDto(
        @SerialName("uri") val uri: String? = null,
        @SerialName("objectUri") val objectUri: String,
        @SerialName("width") val width: Int,
        @SerialName("height") val height: Int,
    )
}
