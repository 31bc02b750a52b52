package com.tortario.qanda.community.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class MainCommunityViewModelSpecialFilter2Collector<T>(
    private val collector: FlowCollector<T>,
    private val viewModel: MainCommunityViewModel
) : FlowCollector<T> {
    // Passes on only false values, and only while the view model has a post query.
    override suspend fun emit(value: T) {
        val it = value as Boolean
        // postQuery is read per value, so whether a false passes depends on the state at that
        // moment.
        if(!it && viewModel.postQuery != null)
            collector.emit(value)
    }
}
