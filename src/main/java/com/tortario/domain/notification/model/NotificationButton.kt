/*
 * Serializable notification button whose title, link and content are all nullable and mutable.
 */
package com.tortario.domain.notification.model

import java.io.Serializable
import mq.SerializedName

data class NotificationButton (
    @SerializedName("title") var title: String?,
    @SerializedName("link") var link: String?,
    @SerializedName("content") var content: String?
) : Serializable
