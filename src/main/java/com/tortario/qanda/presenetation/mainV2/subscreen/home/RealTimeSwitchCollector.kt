/*
 * Passes each collected value, ANDed with the constructor's enabled flag, to _realTimeSwitch.l, so
 * enabled false always passes false.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import kotlinx.coroutines.flow.FlowCollector

class RealTimeSwitchCollector(val model: HomeFragmentViewModel, val enabled: Boolean) :
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        model._realTimeSwitch.l(value && enabled)
    }
}
