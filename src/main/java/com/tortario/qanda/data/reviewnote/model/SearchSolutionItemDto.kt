/*
 * Serializable solution search entry whose type string is always required, while every other
 * field, including the nested teacher, may be null.
 */
package com.tortario.qanda.data.reviewNote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchSolutionItemDto(
    var type: String,
    @SerialName("image_url")
    var imageUrl: String?,
    @SerialName("user_type")
    var userType: String?,
    @SerialName("user_id")
    var userId: Long?,
    var text: String?,
    var teacher: SearchSolutionItemTeacherDto?
)
