/*
 * Turns a single LatexSolution into UI states for the real-time camera. The question is the
 * normalized first LaTeX entry, and the answer is passed in both raw and normalized form. Nothing
 * is emitted when the list is null or empty, or when the question normalizes to empty text.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import app.core.latex.model.LatexSolution
import app.core.main.ui.home.camera.realtime.state.RealTimeUiState
import com.tortario.camera.view.RealTimeState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

// 첫 번째 LaTeX 결과를 RESULT 로 방출하고 3초 뒤 LOADING 으로 되돌린다.
class RealTimeStateCollector(
    private val solution: LatexSolution,
    private val viewModel: HomeFragmentViewModel,
) {

    suspend operator fun invoke(collector: FlowCollector<RealTimeUiState>) {
        solution.latexList?.let { latexList ->
            if (latexList.isNotEmpty()) {
                Timber.d("latex $latexList")
                // Only index 0 becomes the question; any later entries appear only in the log line
                // above.
                val question = viewModel.normalizeLatex(latexList[0])
                val answer = solution.answer
                val highlightedAnswer = viewModel.normalizeLatex(solution.answer)
                if (question.isNotEmpty()) {
                    collector.emit(
                        RealTimeUiState(
                            RealTimeState.RESULT,
                            highlightedAnswer,
                            question,
                            answer,
                        )
                    )
                    // If the collecting coroutine is cancelled during this pause, the LOADING
                    // state is never emitted.
                    delay(3000L)
                    collector.emit(RealTimeUiState(RealTimeState.LOADING))
                }
            }
        }
    }
}
