/*
 * Models a formula search result with a required id, image URL and name, plus an optional related
 * concept keyword.
 */
package com.tortario.qanda.domain.contentplatform.model

import com.tortario.qanda.domain.common.model.BaseRecyclerItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Extending BaseRecyclerItem lets this be passed wherever that base type is expected, while it
 * stays JSON- and Java-serializable.
 */
@Serializable
data class ConceptSearchFormula(
    @SerialName("id")
    val id: String,
    @SerialName("image_url")
    val imageUrl: String,
    @SerialName("name")
    val name: String,
    @SerialName("related_concept")
    val relatedConcept: ConceptSearchKeyword?
) : BaseRecyclerItem(), java.io.Serializable
