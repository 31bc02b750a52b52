/*
 * Concept search keyword decoded by kotlinx.serialization, with curriculum_name mapped to
 * curriculumName; also java.io.Serializable and a recycler list item.
 */
package com.tortario.qanda.domain.contentplatform.model

import com.tortario.qanda.domain.common.model.BaseRecyclerItem
import java.io.Serializable
import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
data class ConceptSearchKeyword constructor(
    var id: String,
    @SerialName("curriculum_name")
    var curriculumName: String,
    var name: String
) : BaseRecyclerItem(0), Serializable
