/*
 * Describes the author of a comment as a type string plus an optional user and an optional
 * channel, each nullable.
 */
package com.tortario.qanda.domain.contentplatform.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CommentSource(
    @SerialName("type")
    val type: String?,
    @SerialName("user")
    val user: CommentUser?,
    @SerialName("channel")
    val channel: CommentChannel?
) : java.io.Serializable
