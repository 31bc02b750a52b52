/*
 * Keeps the view model's subMenuItems filled from the home sub menu use case while the switch use
 * case allows it. The switch is checked once per call, and when it is off the menu is cleared. Any
 * failure is logged and also clears the menu.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine

import timber.log.Timber

class SubMenuEmitter constructor(
    private val viewModel: HomeFragmentViewModel,
    private val flow: Flow<Boolean>,
) {
    suspend operator fun invoke() {
        try {
            val shorts = viewModel.getHomeSubMenuSwitchUseCase.suspendExecute()
            if (!shorts) {
                viewModel.subMenuItems.value = emptyList()
            } else {
                // Runs again whenever either flow emits, after both have emitted once. With
                // showAll false, Toggleable items are dropped.
                combine(viewModel.getHomeSubMenuUseCase.suspendExecute(), flow) { list, showAll ->
                    SubMenuMerger(list, showAll)
                }.catch { cause -> SubMenuCatchHandler(this, cause) }.collect(SubMenuCollector(viewModel))
            }
        } catch (e: Throwable) {
            Timber.d(e)
            viewModel.subMenuItems.value = emptyList()
        }
    }
}
