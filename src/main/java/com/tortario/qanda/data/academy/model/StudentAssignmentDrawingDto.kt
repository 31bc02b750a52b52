/*
 * Serializable record linking a student string and a problem string to one drawing image.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StudentAssignmentDrawingDto(
    val student: String,
    val problem: String,
    val image: ImageDto
) {
    /**
     * Only objectUri has no default, so decoding requires it, while uri, width and height may be
     * absent.
     */
    @Serializable
    data class ImageDto(
        val uri: String? = null,
        @SerialName("objectUri") val objectUri: String,
        val width: Int? = null,
        val height: Int? = null
    )
}
