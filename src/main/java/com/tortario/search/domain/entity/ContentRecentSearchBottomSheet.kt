/*
 * Serializable payload pairing a nullable list of popular concepts with a nullable title, both
 * bound to JSON keys through Gson annotations.
 */
package com.tortario.search.domain.entity

import com.google.gson.annotations.SerializedName
import com.tortario.qanda.domain.contentplatform.model.ConceptSearchPopular
import java.io.Serializable

data class ContentRecentSearchBottomSheet(
    @SerializedName("popular_concepts")
    val conceptSearchPopular: List<ConceptSearchPopular>?,
    @SerializedName("title")
    val title: String?
) : Serializable
