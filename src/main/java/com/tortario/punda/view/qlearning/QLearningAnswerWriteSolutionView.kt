/*
 * Displays the result of a written answer: an image loaded from a given source, and a box with the
 * submitted answer that appears only when the solve result is pass or fail. bindAnswer fills the
 * views after construction, because initView only inflates the layout and looks up the three
 * views.
 */
package com.tortario.punda.view.qlearning

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.tortario.punda.R
import com.tortario.punda.entity.QLeaningQuestionSolveAnswer
import com.tortario.punda.entity.QuestionSolveResult
import com.tortario.qanda.baseapp.ui.image.loadImage

class QLearningAnswerWriteSolutionView(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    lateinit var root: View
    lateinit var tvMyAnswer: TextView
    lateinit var tvWrite: ImageView
    lateinit var containerMyAnswer: RelativeLayout

    init {
        initView(context)
    }

    private fun initView(context: Context?) {
        root = inflate(context, R.layout.view_qlearning_answer_write_solution, this)
        tvMyAnswer = root.findViewById<TextView>(R.id.tv_my_answer)!!
        tvWrite = root.findViewById<ImageView>(R.id.tv_write)!!
        containerMyAnswer = root.findViewById<RelativeLayout>(R.id.container_my_answer)!!
    }

    fun bindAnswer(solution: QLeaningQuestionSolveAnswer, image: String?) {
        val result = solution.result

        tvWrite.loadImage(image)
        // Any other result hides the answer box and leaves its text as it was.
        if (result == QuestionSolveResult.PASS || result == QuestionSolveResult.FAIL) {
            containerMyAnswer.visibility = View.VISIBLE

            val answers = solution.answers
            // Only the first entry is shown; a null or empty list, or a first entry whose answer
            // is null, gives empty text.
            if (!answers.isNullOrEmpty()) {
                val history = answers.firstOrNull()
                tvMyAnswer.text = history?.answer ?: ""
            } else {
                tvMyAnswer.text = ""
            }

        } else {
            containerMyAnswer.visibility = View.GONE
        }
    }
}
