package com.tortario.qanda.problemsolving

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.tortario.qanda.domain.problemsolving.model.ProblemContent
import com.tortario.qanda.problemsolving.answer.AnswerExplanationView
import com.tortario.qanda.problemsolving.answer.model.AnswerExplanationInfo
import com.tortario.qanda.problemsolving.omr.OmrViewInterface
import com.tortario.qanda.qnote.drawing.view.q_note.QNote

/**
 * Provides views required by the problemsolving module.
 */
interface ProblemSolvingViewProvider {
    /**
     * An [AppCompatActivity] instance.
     */
    val activity: AppCompatActivity

    /**
     * Holder of the [QNote], loading and error views.
     */
    val holder: Holder

    /**
     * Groups the note, loading and error views so they travel together. As a data class, two
     * holders are equal when all three view references are equal.
     */
    data class Holder(
        val contentView: QNote,
        val loadingView: FrameLayout,
        val errorView: View,
    )

    /**
     * Returns an [OmrViewInterface] instance.
     */
    fun getOmrView(): OmrViewInterface

    /**
     * Creates an [AnswerExplanationView] instance.
     */
    fun createAnswerExplanationView(
        problemContent: ProblemContent,
        answerExplanationInfo: AnswerExplanationInfo,
    ): AnswerExplanationView
}
