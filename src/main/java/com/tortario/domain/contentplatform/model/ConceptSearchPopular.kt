/*
 * Holds a popular concept search entry: a type string beside an optional concept or formula note.
 */
package com.tortario.domain.contentplatform.model

import java.io.Serializable
import mq.c_2

data class ConceptSearchPopular(
    @c_2("type")
    val type: String?,
    @c_2("concept")
    val concept: ConceptSearchKeyword?,
    @c_2("formula_note")
    val formulaNote: ConceptSearchFormula?
) : Serializable
