package com.tortario.qanda.problemsolving.answer

import com.tortario.qanda.problemsolving.answer.model.ManualMark

/**
 * Callback for answer item events.
 */
interface AnswerCallback {

    /**
     * Called when the check state of the view at [position] changes.
     */
    fun onCheckedChanged(position: Int, checked: Boolean)

    /**
     * Called when [String] answer at [position] changes.
     */
    fun onAnswerTextChanged(position: Int, answer: String)

    /**
     * Called when the selection state of the view at [position] changes.
     */
    fun onSelectedChanged(position: Int, selected: Boolean)

    /**
     * Called when [manualMark] at [position] changes.
     */
    fun onManualMarkChanged(position: Int, manualMark: ManualMark)
}
