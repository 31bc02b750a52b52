/*
 * Declares what an answer-explanation screen receives: a result to show, a UI state, and a refresh
 * callback to register.
 */
package com.tortario.qanda.problemsolving.answer

import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.problemsolving.answer.model.ResultInfo

interface AnswerExplanationListener {

    fun showResult(result: ResultInfo)

    fun showUiState(
        uiState: UiState
    )

    fun setRefreshCallback(listener: (Unit) -> Unit)
}
