package com.tortario.qanda.domain.menu.usecase

import com.tortario.qanda.domain.menu.model.Menus
import com.tortario.qanda.domain.menu.repository.MenuRepository
import com.tortario.qanda.domain.platform.IsTabletUseCase

class GetMenuUseCase(
    private val menuRepository: MenuRepository,
    private val isTabletUseCase: IsTabletUseCase,
) {
    suspend operator fun invoke(
        refresh: Boolean
    ): Menus {
        // This reads getMyMenu, not getMenu; refresh is passed through unchanged.
        return menuRepository.getMyMenu(refresh).let { menus ->
            // Academy registration entries are only offered on tablets
            if (isTabletUseCase.platformRepository.isTablet().not()) {
                menus.copy(
                    menuItems = menus.menuItems.filterNot {
                        // A null link yields false, so items without a link are always kept.
                        it.link?.contains("academy/register") ?: false
                    }
                )
            } else {
                menus
            }
        }
    }
}
