/*
 * Sealed base for notification list items, each supplying its string notificationId.
 */
package com.tortario.qanda.domain.notification.model

sealed class Notification(val notificationId: String) : java.io.Serializable
