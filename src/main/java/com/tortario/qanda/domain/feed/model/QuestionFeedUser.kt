/*
 * Feed user profile, where a JSON object without a nickname key decodes to an empty nickname.
 */
package com.tortario.qanda.domain.feed.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class QuestionFeedUser(
    val nickname: String = "",
    @SerialName("profile_image_url")
    val profileImageUrl: String?
)
