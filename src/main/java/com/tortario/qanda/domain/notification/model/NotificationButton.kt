/*
 * Optional button title, link and content attached to notification extras.
 */
package com.tortario.qanda.domain.notification.model

data class NotificationButton(
    val title: String?,
    val link: String?,
    val content: String?,
) : java.io.Serializable
