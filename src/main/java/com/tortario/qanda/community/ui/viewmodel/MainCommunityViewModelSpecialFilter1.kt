/*
 * Exposes a Boolean source as a Flow that forwards only its true values.
 */
package com.tortario.qanda.community.ui.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.f_2

class MainCommunityViewModelSpecialFilter1(
    private val source: f_2<Boolean>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect re-subscribes to source through a new filtering collector.
        source.collect(MainCommunityViewModelSpecialFilter1Collector(collector))
    }
}
