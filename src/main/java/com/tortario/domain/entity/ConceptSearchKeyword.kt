/*
 * ContentItem holding a required string id, curriculum name and name, which ConceptSearchFormula
 * can reference as its related concept.
 */
package com.tortario.domain.entity

import base.core.model.content.ContentItem
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ConceptSearchKeyword(
    @SerializedName("id") val id: String,
    @SerializedName("curriculum_name") val curriculum_name: String,
    @SerializedName("name") val name: String
) : Serializable, ContentItem()
