package com.tortario.qanda.presenetation.mainV2

import kotlinx.coroutines.flow.FlowCollector
import t1.a.a

/**
 * Flow catch handler: the throwable is passed to a.d.d and nothing is emitted afterwards.
 */
class MainActivityObservePopup23 : suspend (FlowCollector<*>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<*>, throwable: Throwable) {
        a.d.d(throwable)
    }
}
