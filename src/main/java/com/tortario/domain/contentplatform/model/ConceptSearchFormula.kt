/*
 * Holds a formula result for concept search and extends SearchItem typed on itself. Only
 * relatedConcept, a ConceptSearchKeyword, may be null.
 */
package com.tortario.domain.contentplatform.model

import search.SearchItem
import java.io.Serializable
import mq.c_2

data class ConceptSearchFormula(
    @c_2("id")
    val id: String,
    @c_2("image_url")
    val imageUrl: String,
    @c_2("name")
    val name: String,
    @c_2("related_concept")
    val relatedConcept: ConceptSearchKeyword?
) : SearchItem<ConceptSearchFormula>(), Serializable
