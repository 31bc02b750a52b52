/*
 * A regular notification record whose numeric id, stringified (42 becomes "42"), serves as its
 * notificationId.
 */
package com.tortario.qanda.domain.notification.model

import kotlinx.datetime.Instant

/**
 * createdAt is a var, so it can be reassigned after construction while all other fields stay
 * fixed.
 */
data class NotificationData(
    val id: Long,
    val title: String,
    val content: String,
    val link: String?,
    val icon: String?,
    val image: String?,
    val bigImage: String?,
    val extras: NotificationExtras?,
    val action: Int?,
    val target: Int?,
    var createdAt: Instant,
    val readAt: Instant?,
    val badgeCount: Int,
) : Notification(id.toString())
