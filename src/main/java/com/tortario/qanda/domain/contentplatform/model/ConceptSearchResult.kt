/*
 * Concept search response holding two nullable lists, concept keywords and formula_notes formulas,
 * so callers must handle null apart from empty.
 */
package com.tortario.qanda.domain.contentplatform.model

import java.util.ArrayList
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConceptSearchResult(
    var concepts: ArrayList<ConceptSearchKeyword>?,
    @SerialName("formula_notes")
    var formulaNotes: ArrayList<ConceptSearchFormula>?,
)
