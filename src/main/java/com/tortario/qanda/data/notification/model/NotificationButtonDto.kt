/*
 * Serializable description of a notification button whose title, link and content may each be
 * null.
 */
package com.tortario.qanda.data.notification.model

import kotlinx.serialization.Serializable

@Serializable
data class NotificationButtonDto(
    val title: String?,
    val link: String?,
    val content: String?,
)
