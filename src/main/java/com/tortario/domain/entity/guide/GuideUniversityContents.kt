/*
 * Carries one guide content item decoded from JSON by Gson, nesting a SimpleUser author and a list
 * of GuideUniversityContentsMessage entries. It implements Serializable, so the nested types must
 * stay Serializable too.
 */
package com.tortario.domain.entity.guide

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

data class GuideUniversityContents(
    @SerializedName("id") val id: Int,
    @SerializedName("content") val content: String?,
    @SerializedName("sub_title") val subTitle: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("user") val user: SimpleUser?,
    @SerializedName("source") val source: String?,
    @SerializedName("category_key") val categoryKey: String,
    @SerializedName("youtube_link") val youtubeLink: String?,
    @SerializedName("created_at") val createdAt: Date?,
    @SerializedName("like_count") val likeCount: Int,
    @SerializedName("comment_count") val commentCount: Int,
    @SerializedName("is_liked") val isLiked: Int,
    @SerializedName("messages") val messages: List<GuideUniversityContentsMessage>?
) : Serializable
