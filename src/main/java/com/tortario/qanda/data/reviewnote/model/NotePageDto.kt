/*
 * Describes one note page in serialized form, binding each property to a wire key through
 * kotlinx.serialization so the class can be encoded and decoded as it is.
 */
package com.tortario.qanda.data.reviewnote.model

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The property notePageMetaData is read and written under the key notePageMetadata, so its casing
 * can change without changing the format.
 */
@Serializable
data class NotePageDto(
    @SerialName("name") val name: String,
    @SerialName("displayName") val displayName: String?,
    @SerialName("pageOption") val pageOption: PageOptionDto,
    @SerialName("index") val index: Int,
    @SerialName("drawingImage") val drawingImage: ImageDto?,
    @SerialName("notePageContent") val notePageContent: NotePageContentDto,
    @SerialName("notePageMetadata") val notePageMetaData: NotePageMetadataDto,
    @SerialName("origins") val origins: Map<String, String>,
    @SerialName("createTime") val createTime: Instant?,
    @SerialName("updateTime") val updateTime: Instant?
)
