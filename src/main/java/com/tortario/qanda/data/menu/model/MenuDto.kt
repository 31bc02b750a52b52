/*
 * Decoded menu response, turned into domain Menus by toMenus.
 */
package com.tortario.qanda.data.menu.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Nickname, profile image and item list are non-null; grade, school name, coin and tutor link may
 * be null.
 */
@Serializable
internal data class MenuDto(
    @SerialName("menuItems") val menuItems: List<MenuItemDto>,
    @SerialName("nickname") val nickname: String,
    @SerialName("profileImageUri") val profileImageUri: String,
    @SerialName("grade") val grade: String?,
    @SerialName("schoolName") val schoolName: String?,
    @SerialName("coin") val coin: String?,
    @SerialName("tutorLinkUri") val tutorLinkUri: String?
)
