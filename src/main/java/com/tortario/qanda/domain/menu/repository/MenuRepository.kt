package com.tortario.qanda.domain.menu.repository

import com.tortario.qanda.domain.menu.model.Menus

/**
 * getMenu is the whole menu (GetMenuUseCase), getMyMenu the my page's (GetMyMenuUseCase); refresh is the
 * implementation's useCache.
 */
interface MenuRepository {
    suspend fun getMenu(
        refresh: Boolean
    ): Menus

    suspend fun getMyMenu(
        refresh: Boolean
    ): Menus
}
