/*
 * Callbacks for UI state changes and received results, and for registering a retry action.
 */
package com.tortario.qanda.schoolexam.answer

import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.schoolexam.answer.model.ResultInfo

interface AnswerExplanationListener {
    fun onStateChanged(state: UiState)
    fun onResultReceived(result: ResultInfo)
    fun setOnRetryListener(listener: ((Unit) -> Unit))
}
