/*
 * Collects the view model's real-time switch flow into a RealTimeSwitchCollector that is given the
 * enabled flag.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

class RealTimeSwitchEmitter constructor(
    private val viewModel: HomeFragmentViewModel,
    private val enabled: Boolean,
) {
    /**
     * Returns only when the switch flow completes or the calling coroutine is cancelled.
     */
    suspend operator fun invoke() {
        viewModel.realTimeSwitchSource.switchFlow.collect(RealTimeSwitchCollector(viewModel, enabled))
    }
}
