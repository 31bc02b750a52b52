/*
 * Holds a commenting user with a required id; the nickname and profile image key may be null.
 */
package com.tortario.domain.contentplatform.model

import java.io.Serializable
import mq.c_2

data class CommentUser(

    @c_2("id")
    val id: Int,

    @c_2("nickname")
    val nickname: String?,

    @c_2("profile_image_key")
    val profileImageKey: String?,

) : Serializable
