/*
 * Turns one recognition result into UI states: a non-empty formatted first formula emits a RESULT
 * state, waits three seconds, then emits LOADING; otherwise nothing is emitted.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import core.app.home.realtime.RealTimeUiState
import core.camera.realtime.model.ExpressionResult
import com.tortario.camera.view.RealTimeState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import p1.a.a_2

internal class RealTimeStateCollectLambda(
  private val value: ExpressionResult,
  private val model: HomeFragmentViewModel
) {
  suspend operator fun invoke(
    collector: FlowCollector<RealTimeUiState>
  ) {
    // A null latexList ends the call with no emission, and an empty list falls through the check
    // below the same way.
    val latex = value.latexList ?: return

    if(latex.isNotEmpty()){
      a_2.d.a("latex $latex")
      val question = model.formatLatex(latex[0])
      val snippet = value.snippet
      val originalText = model.formatLatex(value.snippet)

      if(question.isEmpty()){
      } else {
        // The snippet field receives the formatted snippet, while the latex field receives the raw
        // snippet text.
        collector.emit(
          RealTimeUiState(
            RealTimeState.RESULT,
          snippet = originalText,
          question = question,
          latex = snippet
          )
        )
        // Keeps the result on screen for 3000 ms before switching back to LOADING.
        delay(3000)
        collector.emit(RealTimeUiState(RealTimeState.LOADING))
      }

    }
  }

}
