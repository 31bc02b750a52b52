/*
 * Formula note detail decoded from snake_case keys such as image_url; only the related concept may
 * be null, while the related formula note list is non-null.
 */
package com.tortario.qanda.domain.contentplatform.model

import java.util.ArrayList
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContentFormulaNoteContent(
    var id: String,
    var name: String,
    @SerialName("image_url")
    var imageUrl: String,
    @SerialName("related_concept")
    var relatedConcept: ConceptSearchKeyword?,
    @SerialName("related_formula_notes")
    var relatedFormulaNotes: ArrayList<ConceptSearchFormula>,
)
