/*
 * Writes each list emitted by the sub menu flow into the view model's subMenuItems, so the newest
 * list replaces the previous one.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import com.tortario.qanda.ui.home.submenu.model.HomeSubMenuItem

import kotlinx.coroutines.flow.FlowCollector

internal class SubMenuCollector constructor(
    private val viewModel: HomeFragmentViewModel,
) : FlowCollector<List<HomeSubMenuItem>> {
    override suspend fun emit(value: List<HomeSubMenuItem>) {
        viewModel.subMenuItems.value = value
    }
}
