package com.tortario.qanda.presenetation.mainV2

import kotlinx.coroutines.flow.FlowCollector
import t1.a.a

/**
 * Flow catch handler: the throwable is handed to a.d.d and no value is emitted.
 */
class MainActivityObservePopup7 : suspend (FlowCollector<*>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<*>, throwable: Throwable) {
        a.d.d(throwable)
    }
}
