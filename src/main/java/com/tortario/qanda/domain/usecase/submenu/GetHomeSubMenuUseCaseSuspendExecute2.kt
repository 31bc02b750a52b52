/*
 * Builds the home submenu list and emits it once to the given collector. A cached comma-separated
 * string of item keys is loaded on the IO dispatcher. Each key is mapped through
 * HomeSubMenuItem.items, and the item is dropped when the lookup gives null or when the user's
 * restriction state or level filters it out. The emitted list keeps the order of the cached
 * string.
 */
package com.tortario.qanda.domain.usecase.submenu

import core.app.feature.ui.main.home.submenu.model.HomeSubMenuItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import timber.log.Timber

class GetHomeSubMenuUseCaseSuspendExecute2(private val submenuRepository: GetHomeSubMenuUseCase) {

    @Suppress("BlockingMethodInNonBlockingContext")
    suspend operator fun invoke(submenuLiveData: FlowCollector<List<HomeSubMenuItem>>){
        val cache = withContext(Dispatchers.IO) {
            submenuRepository.localStore.loadString("home_submenu_section_v3").await()
        }

        Timber.d(cache)
        // An empty cache splits into a single empty key, which the loop drops unless items maps
        // it.
        val cacheArray = cache.split(",")

        val result = mutableListOf<HomeSubMenuItem>()

        for (item in cacheArray) {
            val quickMenuItem = when (HomeSubMenuItem.items[item]) {
                HomeSubMenuItem.lockedA.item -> {
                    // When the user is restricted, both lockedA and lockedB are left out.
                    if (!submenuRepository.userState.isRestricted())
                        HomeSubMenuItem.lockedA.item
                    else null
                }
                HomeSubMenuItem.lockedB.item -> {
                    if (!submenuRepository.userState.isRestricted())
                        HomeSubMenuItem.lockedB.item
                    else null
                }
                HomeSubMenuItem.levelGated.item -> {
                    // 유저 레벨 필터 (1 ~ 3)
                    val userLevel = submenuRepository.userInfo.current()?.level() ?: 0
                    if (userLevel !in 1..3)
                        HomeSubMenuItem.levelGated.item
                    else null
                }
                else -> HomeSubMenuItem.items[item]
            }
            // Null results from unmapped keys or from the filters above are skipped here.
            if (quickMenuItem != null)
                result.add(quickMenuItem)
        }

        return submenuLiveData.emit(
            result
        )
    }
}
