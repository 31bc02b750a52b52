/*
 * Serializable author profile from the community API that maps snake_case JSON keys onto
 * properties.
 */
package com.tortario.qanda.data.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AuthorDto(
    @SerialName("id")
    val id: Int,
    @SerialName("username")
    val userName: String,
    @SerialName("profile_image_url")
    val profileImageUrl: String,
    @SerialName("message")
    val message: String,
    @SerialName("verified")
    val verified: Boolean?,
    @SerialName("level")
    val level: Int,
)
