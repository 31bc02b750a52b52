/*
 * Converts notification types between the data and domain layers. A domain selection becomes its
 * DTO, and a server DTO becomes NotificationData field for field. A locally defined notification
 * is built from string resources and the current time.
 */
package com.tortario.qanda.data.notification.model

import android.content.Context
import com.tortario.qanda.domain.notification.model.NotificationButton
import com.tortario.qanda.domain.notification.model.NotificationData
import com.tortario.qanda.domain.notification.model.NotificationExtras
import com.tortario.qanda.domain.notification.model.NotificationSelection
import kotlinx.datetime.Clock

/**
 * allSelect passes through unchanged, and each state entry is copied into a DTO entry in the same
 * order, so an empty list stays empty.
 */
fun NotificationSelection.toSelectionDto(): NotificationSelectionDto {
    return NotificationSelectionDto(
        allSelect = allSelect,
        state = state.map {
            NotificationSelectionDto.State(
                id = it.id,
                checked = it.checked
            )
        }
    )
}

/**
 * title and content are string resource ids resolved through the context, and requestCode becomes
 * the id. createdAt and readAt both take the current time, so readAt is never null here, and
 * action is 0.
 */
fun LocalNotificationData.toNotificationData(
    context: Context
): NotificationData {
    return NotificationData(
        id = requestCode.toLong(),
        title = context.getString(title),
        content = context.getString(content),
        link = null,
        icon = null,
        image = image,
        bigImage = null,
        extras = null,
        action = 0,
        target = null,
        createdAt = Clock.System.now(),
        readAt = Clock.System.now(),
        badgeCount = 0
    )
}

fun NotificationDto.toDomainNotification(): NotificationData {
    return NotificationData(
        id = this.id,
        title = this.title,
        content = this.content,
        link = this.link,
        icon = this.icon,
        image = this.image,
        bigImage = this.bigImage,
        extras = this.extras?.let {
            // Extras are built only when the DTO has them; a null extras or a null button stays
            // null rather than becoming an empty object.
            NotificationExtras(
                nickname = it.nickname,
                id = it.id,
                profileImageUrl = it.profileImageUrl,
                button = it.button?.let {
                    NotificationButton(
                        title = it.title,
                        link = it.link,
                        content = it.content
                    )
                }
            )
        },
        action = this.action,
        target = this.target,
        createdAt = this.createdAt,
        readAt = this.readAt,
        badgeCount = this.badgeCount,
    )
}
