package com.tortario.punda.view.track

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

/**
 * A submitted track's report on the solve screen (written from PundaTrackSolveActivity, its caller): the questions
 * solved of those judged, the solve time and the rate, shown for a moment; then the finish action runs.
 */
class SolveReportView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    private var onFinish: (() -> Unit)? = null

    fun setDoOnFinishProgressAnimation(action: () -> Unit) {
        onFinish = action
    }

    fun showResult(solveCount: Int, totalCount: Int, solveTime: Int, correctRate: Int) {
        setText("$solveCount / $totalCount  ${solveTime / 1000}s  $correctRate%", TextView.BufferType.NORMAL)
        postDelayed({ onFinish?.invoke() }, SHOW_MILLIS)
    }

    companion object {
        const val SHOW_MILLIS = 1500L
    }
}
