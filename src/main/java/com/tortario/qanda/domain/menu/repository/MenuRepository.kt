package com.tortario.qanda.domain.menu.repository

import com.tortario.qanda.domain.menu.model.Menus

/**
 * GetMenuUseCase calls getMyMenu, not getMenu, passing refresh through unchanged.
 */
interface MenuRepository {
    suspend fun getMenu(
        refresh: Boolean
    ): Menus

    suspend fun getMyMenu(
        refresh: Boolean
    ): Menus
}
