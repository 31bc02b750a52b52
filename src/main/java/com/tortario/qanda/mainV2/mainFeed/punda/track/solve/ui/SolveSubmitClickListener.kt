/*
 * Debounces taps on the solve button and routes each handled tap. On the last question it submits
 * without finishing and then completes the manager. Otherwise it submits a ready answer or shows a
 * toast naming the missing answer.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.track.solve.ui

import android.view.View
import com.tortario.punda.entity.AnswerType
import com.tortario.qanda.R
import kotlin.jvm.internal.Ref
import util.showToast

class SolveSubmitClickListener(
    private val ref: Ref.LongRef,
    private val debounceMillis: Long,
    private val activity: PundaExamTrackSolveActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val currentTime = System.currentTimeMillis()
        // Clicks arriving sooner than debounceMillis after the last handled one are ignored
        if (currentTime - ref.element < debounceMillis) return
        if (activity.solveManager != null) {
            // solveManager is read again after the null check, and requireNotNull throws if it has
            // become null.
            if (requireNotNull(activity.solveManager).isLastQuestion(activity.order)) {
                activity.submitSolve(finish = false)
                activity.solveManager?.complete()
            } else {
                // With an answer ready, a question that is not the last is submitted.
                if (activity.binding.btnSolve.isSelected) {
                    activity.submitSolve()
                } else {
                    when (activity.currentQuestion?.getAnswerType()) {
                        AnswerType.CHOICE -> showToast(activity, R.string.punda_question_solve_answer_choice_empty)
                        AnswerType.WRITE -> {
                            if (!activity.binding.btnSolve.isSelected) {
                                showToast(activity, R.string.punda_question_solve_answer_write_empty)
                            }
                        }
                        AnswerType.MULTIPLE_CHOICE -> showToast(activity, R.string.punda_question_solve_answer_choice_empty)
                        else -> {}
                    }
                }
            }
        }
        // This also runs when solveManager is null. With debounceMillis 500 and a handled click at
        // 1000, a click at 1300 returns early and one at 1600 is handled, storing 1600.
        ref.element = currentTime
    }

}
