/*
 * Holds one content entry decoded from JSON as a BaseRecyclerItem subclass: a type string and five
 * nullable payload slots, each bound to a snake_case key.
 */
package com.tortario.qanda.domain.contentplatform.model

import com.tortario.qanda.domain.common.model.BaseRecyclerItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The type property has no SerialName, so its JSON key is the property name; all fields are
 * mutable.
 */
@Serializable
data class ContentPlatformContents(
    var type: String,
    @SerialName("external_video")
    var externalVideo: ContentPlatformExternalContent?,
    @SerialName("external_concept_book")
    var externalConceptBook: ContentPlatformExternalContent?,
    @SerialName("video")
    var video: ContentPlatformKiriVideoContent?,
    @SerialName("concept_book")
    var conceptBook: ContentPlatformKiriBookContent?,
    @SerialName("formula_note")
    var formulaNote: ContentFormulaNoteContent?,
) : BaseRecyclerItem()
