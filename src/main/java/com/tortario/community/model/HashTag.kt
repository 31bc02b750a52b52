/*
 * Holds a hashtag and its count, read from tag and content_count.
 */
package com.tortario.community.model

import hr.SerializedName
import java.io.Serializable

data class HashTag(
    @SerializedName("tag")
    val tag: String,

    @SerializedName("content_count")
    val contentCount: Int
) : Serializable
