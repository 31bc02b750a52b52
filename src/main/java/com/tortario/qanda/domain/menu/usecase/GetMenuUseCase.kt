package com.tortario.qanda.domain.menu.usecase

import com.tortario.qanda.domain.menu.model.Menus
import com.tortario.qanda.domain.menu.repository.MenuRepository
import com.tortario.qanda.domain.platform.IsTabletUseCase
import javax.inject.Inject

class GetMenuUseCase @Inject constructor(
    private val menuRepository: MenuRepository,
    private val isTabletUseCase: IsTabletUseCase,
) {
    suspend operator fun invoke(
        refresh: Boolean
    ): Menus {
        // The whole menu (the my page has its own, GetMyMenuUseCase); refresh is passed through unchanged.
        return menuRepository.getMenu(refresh).let { menus ->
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
