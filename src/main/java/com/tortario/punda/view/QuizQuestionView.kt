/*
 * Renders a quiz question as a single image. Construction inflates the layout and finds the image
 * view, and assigning question loads that question's rendering image URL into it.
 */
package com.tortario.punda.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.tortario.punda.R
import com.tortario.punda.entity.QuizPundaQuestion
import com.tortario.qanda.baseapp.ui.image.loadImage

class QuizQuestionView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    lateinit var root: View
    lateinit var iv_question: ImageView

    init {
        initView(context)
    }

    /**
     * Pairs a drawable resource for a correct-rate background with the color resource for its
     * text.
     */
    enum class CorrectRateBackgroundColor(
        val background: Int,
        val textColor: Int
    ) {
        BLUE(
            background = R.drawable.bg_correct_rate_blue,
            textColor = R.color.correct_rate_blue
        ),
        ORANGE(
            background = R.drawable.bg_correct_rate_orange,
            textColor = R.color.correct_rate_orange
        )
    }

    private fun initView(context: Context?) {
        root = View.inflate(
            context,
            R.layout.layout_quiz_question_render,
            this
        )

        iv_question = root.findViewById<ImageView>(R.id.iv_question)!!
    }

    var question: QuizPundaQuestion? = null
        set(value) {
            field = value

            // A null question is stored, but the image view is left untouched, so the last loaded
            // image stays on screen.
            if (value == null) return

            setQuestionUI(value)
        }

    private fun setQuestionUI(question: QuizPundaQuestion) {
        iv_question.loadImage(question.getRenderingImageUrl())
    }

    var color: CorrectRateBackgroundColor = CorrectRateBackgroundColor.BLUE
}
