package com.tortario.punda.view.track

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.tortario.punda.entity.PundaQuestionGenre

/**
 * The genres of a submitted track's missed questions on the solve screen (written from PundaTrackSolveActivity,
 * its caller): their names, shown for a moment; then the finish action runs.
 */
class SolveGenreView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    private var onFinish: (() -> Unit)? = null

    fun setOnAnimationFinished(action: () -> Unit) {
        onFinish = action
    }

    fun setGenres(genres: List<PundaQuestionGenre>) {
        text = genres.joinToString("\n") { it.name }
        postDelayed({ onFinish?.invoke() }, SolveReportView.SHOW_MILLIS)
    }
}
