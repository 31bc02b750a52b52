package com.tortario.qanda.domain.menu.usecase

import com.tortario.qanda.domain.menu.model.Menus
import com.tortario.qanda.domain.menu.repository.MenuRepository
import javax.inject.Inject

/**
 * Takes the same MenuRepository type that GetMenuUseCase depends on.
 */
class GetMyMenuUseCase @Inject constructor(
    private val menuRepository: MenuRepository
) {
    /** The my page's menus; with enableCache only the cached copy is read (MenuViewModel's calls). */
    suspend fun getMyMenu(enableCache: Boolean): Menus = menuRepository.getMyMenu(enableCache)
}
