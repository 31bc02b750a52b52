/*
 * Forwards the bound number-subjective item to the selection callback whenever a touch ends.
 */
package com.tortario.qanda.problemsolving.omr.list

import android.view.MotionEvent
import android.view.View

class NumberSubjectiveSelectListener(
    private val onSubjectiveAnswerSelected: (item: OmrObjectiveAnswerItem.NumberSubjective) -> Unit,
    private val model: OmrObjectiveAnswerItem.NumberSubjective
) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            onSubjectiveAnswerSelected.invoke(model)
        }
        // Returning false leaves the event unconsumed, so the view still handles it itself.
        return false
    }
}
