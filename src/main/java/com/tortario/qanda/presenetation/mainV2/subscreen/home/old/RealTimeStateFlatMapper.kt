/*
 * For each LatexSolution handed in, builds a fresh cold flow that runs a new
 * RealTimeStateCollector and forwards all its states to the given collector. The call suspends
 * until that inner flow completes.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import app.core.latex.model.LatexSolution
import app.core.main.ui.home.camera.realtime.state.RealTimeUiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

// flatMapLatest 변환: upstream LatexSolution 마다 RealTimeStateCollector 의 흐름을 방출한다.
class RealTimeStateFlatMapper(
    private val viewModel: HomeFragmentViewModel,
) {

    suspend operator fun invoke(collector: FlowCollector<RealTimeUiState>, solution: LatexSolution) {
        collector.emitAll(
            flow { RealTimeStateCollector(solution, viewModel).invoke(this) }
        )
    }
}
