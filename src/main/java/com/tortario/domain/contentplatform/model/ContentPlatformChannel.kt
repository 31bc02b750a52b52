/*
 * Holds a content platform channel profile. The id and name are required, and every other field,
 * including the SocialNetwork list, is nullable. Java serialization of a channel that has networks
 * succeeds only if SocialNetwork is Serializable too.
 */
package com.tortario.domain.contentplatform.model

import social.SocialNetwork
import java.io.Serializable
import mq.c_2

/**
 * Unlike CommentChannel, name is non-null here, and the class adds company, banner, introduction,
 * website and total view count.
 */
data class ContentPlatformChannel(
    @c_2("id")
    val id: Int,
    @c_2("name")
    val name: String,
    @c_2("profile_image_url")
    val profileImageUrl: String?,
    @c_2("company_name")
    val companyName: String?,
    @c_2("banner_image_url")
    val bannerImageUrl: String?,
    @c_2("introduction")
    val introduction: String?,
    @c_2("website")
    val website: String?,
    @c_2("social_networks")
    val social_networks: ArrayList<SocialNetwork>?,
    @c_2("is_subscribe")
    val isSubscribe: Boolean?,
    @c_2("subscribed_user_count")
    val subscribedUserCount: Int?,
    @c_2("total_content_view_count")
    val totalContentViewCount: Int?,
) : Serializable
