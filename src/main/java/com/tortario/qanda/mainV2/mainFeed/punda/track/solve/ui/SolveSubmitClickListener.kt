package com.tortario.qanda.mainV2.mainFeed.punda.track.solve.ui

import android.view.View
import com.tortario.punda.entity.AnswerType
import com.tortario.qanda.R
import kotlin.jvm.internal.Ref
import util.toast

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
            if (requireNotNull(activity.solveManager).checkAnswer(activity.order)) {
                activity.submitSolve(finish = false)
                activity.solveManager?.finishSolve()
            } else {
                // With skip selected, a failed answer check still submits.
                if (activity.binding.btnSkip.isSelected) {
                    activity.submitSolve()
                } else {
                    when (activity.currentQuestion?.answerType) {
                        AnswerType.CHOICE -> activity.toast(R.string.punda_question_solve_answer_choice_empty)
                        AnswerType.WRITE -> {
                            if (!activity.binding.btnSkip.isSelected) {
                                activity.toast(R.string.punda_question_solve_answer_write_empty)
                            }
                        }
                        AnswerType.MULTIPLE_CHOICE -> activity.toast(R.string.punda_question_solve_answer_choice_empty)
                        else -> {}
                    }
                }
            }
        }
        // The timestamp is set even when nothing was submitted, so a toast also restarts the
        // debounce window. With a window of 1000, clicks at 0 and 1000 are handled and one at 500
        // is dropped.
        ref.element = currentTime
    }

}
