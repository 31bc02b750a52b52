/*
 * Holds a concept keyword search result whose id, curriculum name and name are all non-null. It is
 * also a self-typed SearchItem.
 */
package com.tortario.domain.contentplatform.model

import search.SearchItem
import java.io.Serializable
import mq.c_2

data class ConceptSearchKeyword(
    @c_2("id")
    val id: String,
    @c_2("curriculum_name")
    val curriculum_name: String,
    @c_2("name")
    val name: String
) : SearchItem<ConceptSearchKeyword>(), Serializable
