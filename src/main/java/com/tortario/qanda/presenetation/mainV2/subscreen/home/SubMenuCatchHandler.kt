package com.tortario.qanda.presenetation.mainV2.subscreen.home

import com.tortario.qanda.ui.home.submenu.model.HomeSubMenuItem

import kotlinx.coroutines.flow.FlowCollector

/**
 * Never emits to collector; the cause always propagates.
 */
internal object SubMenuCatchHandler {
    // Rethrows so that the caller logs the error and clears the sub menu.
    operator fun invoke(collector: FlowCollector<List<HomeSubMenuItem>>, cause: Throwable): Nothing {
        throw cause
    }
}
