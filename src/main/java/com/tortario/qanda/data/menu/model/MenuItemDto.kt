/*
 * One decoded menu entry: title and type are non-null, while link and badge may be null.
 */
package com.tortario.qanda.data.menu.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class MenuItemDto(
    @SerialName("badge") val badge: BadgeDto?,
    @SerialName("link") val link: String?,
    @SerialName("title") val title: String,
    @SerialName("type") val type: String
)
