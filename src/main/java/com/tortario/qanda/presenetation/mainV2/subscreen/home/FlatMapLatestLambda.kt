/*
 * Adapts one ExpressionResult into a stream of RealTimeUiState values: a fresh
 * RealTimeStateCollectLambda runs inside a cold flow, and everything it emits is forwarded to the
 * given collector.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import core.app.home.realtime.RealTimeUiState
import core.camera.realtime.model.ExpressionResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

internal class FlatMapLatestLambda(
  private val model: HomeFragmentViewModel
) {
  suspend operator fun invoke(
    it: FlowCollector<RealTimeUiState>,
    value: ExpressionResult
  ) {
    it.emitAll(flow {
      RealTimeStateCollectLambda(
        value = value,
        model = model
      ).invoke(this)
    })
  }
}
