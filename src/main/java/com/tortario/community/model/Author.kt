/*
 * Holds an author as read from JSON, where @SerializedName gives each field's key, such as
 * profile_image_url; every field is declared non-null.
 */
package com.tortario.community.model

import hr.SerializedName
import java.io.Serializable

data class Author(
    @SerializedName("id")
    val id: Int,

    @SerializedName("username")
    val userName: String,

    @SerializedName("profile_image_url")
    val profileImageUrl: String,

    @SerializedName("message")
    val message: String,

    @SerializedName("verified")
    val verified: Boolean
) : Serializable
