/*
 * Wraps a Boolean source as a Flow forwarding false values only while the view model's postQuery
 * is non-null when each arrives.
 */
package com.tortario.qanda.community.ui.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.f_2

class MainCommunityViewModelSpecialFilter2(
    private val source: f_2<Boolean>,
    private val viewModel: MainCommunityViewModel
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(MainCommunityViewModelSpecialFilter2Collector(collector, viewModel))
    }
}
