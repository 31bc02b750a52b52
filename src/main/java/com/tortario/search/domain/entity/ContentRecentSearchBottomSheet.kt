package com.tortario.search.domain.entity

import b.j.f.q.b_2
import com.tortario.domain.entity.ConceptSearchPopular
import java.io.Serializable

/**
 * Either field may be null, so callers handle a missing list or title.
 */
data class ContentRecentSearchBottomSheet(
    @b_2("popular_concepts")
    val conceptSearchPopular: List<ConceptSearchPopular>?,
    @b_2("title")
    val title: String?
) : Serializable
