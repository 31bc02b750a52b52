/*
 * Converts a decoded concept search response into the domain ConceptSearch, copying each hint's
 * concept and grade in order; no hints gives an empty list.
 */
package com.tortario.qanda.data.textsearch.model

import com.tortario.qanda.domain.textsearch.model.ConceptSearch
import com.tortario.qanda.domain.textsearch.model.ConceptSearchHint

fun ConceptSearchDto.toConceptSearch(): ConceptSearch {

    val list : List<ConceptSearchHint> = hint.map { dto->
        ConceptSearchHint(
            concept = dto.concept,
            grade = dto.grade
        )
    }

    return ConceptSearch(list)
}
