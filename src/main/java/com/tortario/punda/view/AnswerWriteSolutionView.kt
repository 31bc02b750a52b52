/*
 * Shows a written-answer solution: the question's image and, for graded attempts, the user's
 * answer text. setWriteSolution fills the three views that construction has already inflated and
 * looked up.
 */
package com.tortario.punda.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.tortario.punda.entity.QuestionSolveResult
import com.tortario.punda.R
import com.tortario.punda.entity.QuestionSolveHistory
import com.tortario.qanda.baseapp.ui.image.loadImage

class AnswerWriteSolutionView(context: Context?, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {

    lateinit var root: View
    lateinit var tvMyAnswer: TextView
    lateinit var tvWrite: ImageView
    lateinit var containerMyAnswer: RelativeLayout


    init {
        initView(context)
    }

    fun initView(context: Context?) {
        root = inflate(context, R.layout.layout_answer_write_solution, this)
        with(root) {
            tvMyAnswer = findViewById<TextView>(R.id.tv_my_answer)!!
            tvWrite = findViewById<ImageView>(R.id.tv_write)!!
            containerMyAnswer = findViewById<RelativeLayout>(R.id.container_my_answer)!!
        }
    }

    /**
     * The image shown is the question's image.
     */
    fun setWriteSolution(solution: QuestionSolveHistory) {
        val result = solution.result

        /**
         * write image
         */
        tvWrite.loadImage(solution.question.image?.imageUrl)

        /**
         * my answer
         * 응시 결과 FAIL or PASS 일때만 보여줌
         */
        when (result) {
            // For PASS or FAIL, only the first entry of answers is shown. A null or empty list
            // leaves the text empty, but the container stays visible.
            QuestionSolveResult.PASS, QuestionSolveResult.FAIL -> {
                containerMyAnswer.visibility = View.VISIBLE
                val answer = solution.answers
                if (answer.isNullOrEmpty()) {
                    tvMyAnswer.text = "" // 공백
                } else {
                    tvMyAnswer.text = answer.first().answer
                }
            }
            else -> {
                // Every other result hides the answer container, while the image above is still
                // loaded.
                containerMyAnswer.visibility = View.GONE
            }
        }
    }
}
