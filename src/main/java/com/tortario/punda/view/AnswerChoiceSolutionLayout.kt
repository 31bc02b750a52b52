/*
 * Renders one answer choice on a solution screen. It inflates a fixed layout, caches its child
 * views, and bind fills them from a QuestionChoice. Each bind picks one of three looks: the
 * correct choice, a non-answer choice when showAnswer is set, or a plain numbered choice. Every
 * branch sets the background, the number, the check icon and the text colour, and both images are
 * hidden before one is shown, so a reused view keeps nothing from its previous choice.
 */
package com.tortario.punda.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tortario.punda.entity.QuestionChoice
import com.tortario.punda.R
import com.tortario.qanda.baseapp.ui.image.loadImage

class AnswerChoiceSolutionLayout(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {

    var questionChoice: QuestionChoice? = null
    private var position: Int = 0
    lateinit var view: View

    lateinit var parentLayout: RelativeLayout
    lateinit var tv_position: TextView
    lateinit var imageViewGrey: ImageView
    lateinit var imageViewWhite: ImageView
    lateinit var ivCorrect: ImageView
    lateinit var tvSelectRate: TextView

    init {
        initViews(context)
    }

    fun initViews(context: Context) {
        // inflate attaches the layout to this FrameLayout and returns it, so view is the
        // FrameLayout itself and findViewById searches the inflated children.
        view = inflate(context, R.layout.layout_answer_choice, this)

        with(view) {
            // The !! makes a missing id fail with an exception during construction rather than as
            // an uninitialized lateinit error later.
            parentLayout = findViewById<RelativeLayout>(R.id.parent_layout)!!
            tv_position = findViewById<TextView>(R.id.tv_position)!!

            imageViewGrey = findViewById<ImageView>(R.id.imageViewGrey)!!
            imageViewWhite = findViewById<ImageView>(R.id.imageViewWhite)!!
            ivCorrect = findViewById<ImageView>(R.id.iv_correct)!!
            tvSelectRate = findViewById<TextView>(R.id.tv_select_rate)!!
            // The select-rate label is visible for every choice, and bind never hides it.
            tvSelectRate.visibility = View.VISIBLE
        }
    }

    fun bind(position: Int, item: QuestionChoice, showAnswer: Boolean) {
        questionChoice = item
        this.position = position

        with(view) {
            // selectRate is shown as given with a percent sign appended, so 37 becomes "37%"; no
            // rounding or range check happens here.
            tvSelectRate.text = "${item.selectRate}%"

            // Both images start hidden, and the branches below reveal exactly one: white for the
            // correct choice or the showAnswer case, grey otherwise. Both URLs are loaded either
            // way.
            imageViewGrey.visibility = View.INVISIBLE
            imageViewWhite.visibility = View.INVISIBLE

            imageViewGrey.loadImage(item.darkGrayImageUrl)
            imageViewWhite.loadImage(item.whiteImageUrl)

                // isAnswer is tested before showAnswer, so the correct choice always gets the
                // correct look whatever showAnswer is.
                if(item.isAnswer){
                    tv_position.visibility = View.INVISIBLE
                    ivCorrect.visibility = View.VISIBLE
                    ivCorrect.setImageResource(R.drawable.ic_quiz_correct_answer)
                    parentLayout.setBackgroundResource(R.drawable.bg_solution_answer_choice_correct)
                    imageViewWhite.visibility = View.VISIBLE
                    tvSelectRate.setTextColor(ContextCompat.getColor(context, R.color.gm_primary))
                }else{
                    // For a non-answer choice, the caller's showAnswer flag replaces the number
                    // with a different check icon and the selected background.
                    if(showAnswer){
                        tv_position.visibility = View.INVISIBLE
                        parentLayout.setBackgroundResource(R.drawable.bg_answer_choice_solution_selected)
                        ivCorrect.setImageResource(R.drawable.ic_answer_choice_correct)
                        ivCorrect.visibility = View.VISIBLE
                        imageViewWhite.visibility = View.VISIBLE
                        tvSelectRate.setTextColor(ContextCompat.getColor(context, R.color.gm_primary))

                    }else{
                        parentLayout.setBackgroundResource(R.drawable.bg_solution_answer_choice_default)
                        tv_position.visibility = View.VISIBLE
                        // The position is shown unchanged, so position 2 shows "2"; whether
                        // numbering starts at 0 or 1 depends on the caller.
                        tv_position.text = position.toString()
                        ivCorrect.visibility = View.GONE
                        imageViewGrey.visibility = View.VISIBLE
                        tvSelectRate.setTextColor(ContextCompat.getColor(context, R.color.gm_grey_700))
                    }
                }
        }
    }

}
