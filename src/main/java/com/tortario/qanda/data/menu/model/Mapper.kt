/*
 * Maps the menu response onto domain Menus, copying every field unchanged; items keep their order
 * and each optional badge becomes a domain Badge.
 */
package com.tortario.qanda.data.menu.model

import com.tortario.qanda.domain.menu.model.Badge
import com.tortario.qanda.domain.menu.model.MenuItem
import com.tortario.qanda.domain.menu.model.Menus

internal fun MenuDto.toMenus(): Menus =
    Menus(
        menuItems = menuItems.map { menuItemDto ->
            MenuItem(
                badge = menuItemDto.badge?.run {
                    // Inside run, count and type come from the BadgeDto; a null badge stays null.
                    Badge(
                        count = count,
                        type = type
                    )
                },
                link = menuItemDto.link,
                title = menuItemDto.title,
                type = menuItemDto.type
            )
        },
        nickname = nickname,
        profileImageUri = profileImageUri,
        grade = grade,
        schoolName = schoolName,
        coin = coin,
        tutorLinkUri = tutorLinkUri
    )
