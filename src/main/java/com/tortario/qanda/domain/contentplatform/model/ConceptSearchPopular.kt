/*
 * Popular search entry with a type string, a concept keyword and a formula_note formula, every
 * field nullable.
 */
package com.tortario.qanda.domain.contentplatform.model

import java.io.Serializable
import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
data class ConceptSearchPopular(
    var type: String?,
    var concept: ConceptSearchKeyword?,
    @SerialName("formula_note")
    var formulaNote: ConceptSearchFormula?,
) : Serializable
