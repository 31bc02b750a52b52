/*
 * Teacher record decoded by kotlinx.serialization: profile_image_url and is_active map to
 * camelCase properties, the text fields accept null, and id and isActive must hold values.
 */
package com.tortario.qanda.data.reviewNote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchSolutionItemTeacherDto(
    var id: Long,
    @SerialName("profile_image_url")
    var profileImageUrl: String?,
    var nickname: String?,
    var university: String?,
    var major: String?,
    @SerialName("is_active")
    var isActive: Boolean
)
