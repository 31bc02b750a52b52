/*
 * Optional sender details and button carried alongside a notification's main content.
 */
package com.tortario.qanda.domain.notification.model

data class NotificationExtras(
    val nickname: String?,
    val id: Int?,
    val profileImageUrl: String?,
    val button: NotificationButton?,
) : java.io.Serializable
