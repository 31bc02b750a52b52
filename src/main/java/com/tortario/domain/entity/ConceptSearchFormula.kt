/*
 * ContentItem for a formula with a string id, image URL and name, optionally linked to a
 * ConceptSearchKeyword. Data-class equality compares only these four constructor fields.
 */
package com.tortario.domain.entity

import base.core.model.content.ContentItem
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ConceptSearchFormula(
    @SerializedName("id") val id: String,
    @SerializedName("image_url") val image_url: String,
    @SerializedName("name") val name: String,
    @SerializedName("related_concept") val relatedConcept: ConceptSearchKeyword?,
) : Serializable, ContentItem()
