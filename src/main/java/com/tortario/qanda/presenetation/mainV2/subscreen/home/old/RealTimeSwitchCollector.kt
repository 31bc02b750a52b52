/*
 * Posts each emitted Boolean ANDed with flag to realTimeSwitch, so a false flag always posts
 * false.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import kotlinx.coroutines.flow.FlowCollector

class RealTimeSwitchCollector(private val model: HomeFragmentViewModel, private val flag: Boolean) : FlowCollector<Any?> {

	override suspend fun emit(value: Any?) {
		model.realTimeSwitch.l(value as Boolean && flag)
	}
}
