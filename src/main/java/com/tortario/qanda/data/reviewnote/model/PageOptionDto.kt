/*
 * Describes page layout options as a serializable value: an orientation, an optional preset string
 * and an optional custom page with integer width and height.
 */
package com.tortario.qanda.data.reviewnote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PageOptionDto(
    @SerialName("orientation")
    val orientationDto: OrientationDto = OrientationDto.ORIENTATION_UNSPECIFIED,
    val preset: String? = null,
    val customPage: CustomPageDto? = null
) {
    @Serializable
    enum class OrientationDto {
        ORIENTATION_UNSPECIFIED,
        PORTRAIT,
        LANDSCAPE,
    }

    @Serializable
    data class CustomPageDto(
        val width: Int,
        val height: Int
    )
}
