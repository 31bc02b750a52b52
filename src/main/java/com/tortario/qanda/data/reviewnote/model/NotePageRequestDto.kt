/*
 * Serializable request body for one note page: required page option, content and metadata, an
 * optional display name and drawing image, and a string-to-string origins map, each under a fixed
 * JSON key.
 */
package com.tortario.qanda.data.reviewnote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NotePageRequestDto(
    @SerialName("displayName") val displayName: String? = null,
    @SerialName("pageOption") val pageOption: PageOptionDto,
    @SerialName("drawingImage") val drawingImage: ImageRequestDto? = null,
    @SerialName("notePageContent") val notePageContent: NotePageContentDto,
    @SerialName("notePageMetadata") val notePageMetadata: NotePageMetadataDto,
    @SerialName("origins") val origins: Map<String, String>
) {
    /**
     * Image reference by object URI; width and height are nullable but have no defaults, so
     * callers must pass them, even as null.
     */
    @Serializable
    data class ImageRequestDto(
        @SerialName("objectUri") val objectUri: String,
        @SerialName("width") val width: Int?,
        @SerialName("height") val height: Int?
    )
}
