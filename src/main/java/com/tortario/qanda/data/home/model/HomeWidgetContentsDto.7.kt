package com.tortario.qanda.data.home.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

sealed class HomeWidgetContentsDto {
    @Serializable
    data class HomeCommunityWidgetDto(
        @SerialName("items")
        val items: List<HomeCommunityWidgetItemDto>,
        @SerialName("button")
        val button: HomeButtonDto?,
        @SerialName("title")
        val title: String,
        @SerialName("linkUri")
        val linkUri: String?
    ) : HomeWidgetContentsDto()

    /**
     * Nullable fields here have no default value, so kotlinx.serialization still expects each key
     * in the JSON, even when its value is null.
     */
    @Serializable
    data class HomeCommunityWidgetItemDto(
        @SerialName("content")
        val content: String,
        @SerialName("contentImageCount")
        val contentImageCount: Int,
        @SerialName("contentImageHeight")
        val contentImageHeight: Int?,
        @SerialName("contentImageUri")
        val contentImageUri: String?,
        @SerialName("contentImageWidth")
        val contentImageWidth: Int?,
        @SerialName("id")
        val id: Int,
        @SerialName("postId")
        val postId: String,
        @SerialName("profileImageUri")
        val profileImageUri: String,
        @SerialName("profileName")
        val profileName: String,
        @SerialName("linkUri")
        val linkUri: String?
    ) : HomeWidgetContentsDto()

    @Serializable
    data class HomeNoticeWidgetDto(
        @SerialName("backgroundColor")
        val backgroundColor: String,
        @SerialName("items")
        val items: List<HomeNoticeWidgetItemDto>
    ) : HomeWidgetContentsDto()

}
