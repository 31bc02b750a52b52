/*
 * Pairs a type string with an optional CommentUser and an optional CommentChannel; all three may
 * be null.
 */
package com.tortario.domain.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CommentSource(
    @SerializedName("type") val type: String?,
    @SerializedName("user") val user: CommentUser?,
    @SerializedName("channel") val channel: CommentChannel?,
) : Serializable
