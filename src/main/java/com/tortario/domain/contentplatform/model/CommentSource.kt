/*
 * Describes a comment's source as a type string plus a user and a channel, each of which is
 * nullable.
 */
package com.tortario.domain.contentplatform.model

import java.io.Serializable
import mq.c_2

data class CommentSource(

    @c_2("type")
    val type: String?,

    @c_2("user")
    val user: CommentUser?,

    @c_2("channel")
    val channel: CommentChannel?,

) : Serializable
