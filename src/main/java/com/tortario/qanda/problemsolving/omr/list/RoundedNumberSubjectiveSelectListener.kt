/*
 * Calls the selection callback with its bound number-subjective item each time a touch lifts.
 */
package com.tortario.qanda.problemsolving.omr.list

import android.view.MotionEvent
import android.view.View

class RoundedNumberSubjectiveSelectListener(
    private val onSubjectiveAnswerSelected: (item: OmrObjectiveAnswerItem.NumberSubjective) -> Unit,
    private val model: OmrObjectiveAnswerItem.NumberSubjective
) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            onSubjectiveAnswerSelected.invoke(model)
        }
        // Returning false lets the touched view go on handling the event.
        return false
    }
}
