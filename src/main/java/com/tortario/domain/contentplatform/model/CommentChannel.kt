/*
 * Holds a channel as shown on a comment. Only the id is required; the name, profile image,
 * subscription flag and subscriber count are all nullable.
 */
package com.tortario.domain.contentplatform.model

import java.io.Serializable
import mq.c_2

data class CommentChannel(

    @c_2("id")
    val id: Int,

    @c_2("name")
    val name: String?,

    @c_2("profile_image_url")
    val profileImageUrl: String?,

    @c_2("is_subscribe")
    val isSubscribe: Boolean?,

    //구독자 수
    @c_2("subscribed_user_count")
    val subscribedUserCount: Int?,
) : Serializable
