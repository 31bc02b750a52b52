/*
 * A read-only result row that reuses the choice layout to show how often each choice was picked
 * and how it was judged. bindItem first resets the selected flags and the rate color. It then
 * fills the text or the image pair and picks one of three styles: correct answer, the user's wrong
 * pick, or neutral. The answer check comes first, so a correct choice the user picked is styled as
 * correct, not as wrong.
 */
package com.tortario.punda.view.qlearning

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tortario.punda.entity.QuestionChoice
import androidx.core.content.ContextCompat
import com.tortario.punda.R
import com.tortario.qanda.baseapp.ui.image.loadImage

class QLearningChoiceSolutionLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?) : FrameLayout(context, attrs) {

    lateinit var view: View
    lateinit var parentLayout: ConstraintLayout

    lateinit var tv_position: TextView
    lateinit var shadowLayout: ConstraintLayout
    lateinit var tvSelectRate: TextView
    lateinit var text: TextView
    lateinit var imageViewGrey: ImageView
    lateinit var imageViewWhite: ImageView
    lateinit var ivStatus: ImageView
    lateinit var rightView: ImageView
    /**
     * Captured at construction so bindItem can restore the layout's own rate colors after the
     * wrong-pick branch sets a fixed color.
     */
    private lateinit var selectRateTextColors: ColorStateList

    init {
        initViews(context)
    }

    fun initViews(context: Context) {
        view = inflate(context, R.layout.qlearning_choice_view, this)
        parentLayout = view.findViewById<ConstraintLayout>(R.id.parent_layout)!!
        tv_position = view.findViewById<TextView>(R.id.tv_position)!!

        imageViewGrey = view.findViewById<ImageView>(R.id.imageViewGrey)!!
        imageViewWhite = view.findViewById<ImageView>(R.id.imageViewWhite)!!
        tvSelectRate = view.findViewById<TextView>(R.id.tv_select_rate)!!
        selectRateTextColors = tvSelectRate.textColors
        shadowLayout = view.findViewById<ConstraintLayout>(R.id.shadow_layout)!!
        rightView = view.findViewById<ImageView>(R.id.iv_right_view)!!
        ivStatus = view.findViewById<ImageView>(R.id.iv_status)!!
        // For this row the rate is always shown and the cross-out icon always hidden.
        tvSelectRate.visibility = View.VISIBLE
        rightView.visibility = View.GONE

        text = view.findViewById<TextView>(R.id.text_choice)!!

        shadowLayout.alpha = 1.0f
    }

    fun bindItem(position: Int, item: QuestionChoice, isUserSelected: Boolean) {
        // Example: a selectRate of 42 shows as "42%".
        tvSelectRate.text = "${item.selectRate}%"
        tv_position.text = position.toString()
        tvSelectRate.isSelected = false
        tv_position.isSelected = false
        tvSelectRate.setTextColor(selectRateTextColors)

        if (item.isText) {
            text.visibility = View.VISIBLE
            imageViewGrey.visibility = View.GONE
            imageViewWhite.visibility = View.GONE

            text.text = item.text
        } else {
            text.visibility = View.GONE
            // Both images start invisible; the branch below decides which one, if any, becomes
            // visible.
            imageViewGrey.visibility = View.INVISIBLE
            imageViewWhite.visibility = View.INVISIBLE

            imageViewGrey.loadImage(item.darkGrayImageUrl)
            imageViewWhite.loadImage(item.whiteImageUrl)
        }

        // Correct answer: position number replaced by the correct status icon, and the white image
        // or selected text color.
        if (item.isAnswer) {
            tv_position.isSelected = true
            tvSelectRate.isSelected = true
            parentLayout.setBackgroundResource(R.drawable.bg_choice_answer)

            tvSelectRate.visibility = View.VISIBLE
            tv_position.visibility = View.GONE
            ivStatus.visibility = View.VISIBLE

            ivStatus.setImageResource(R.drawable.ic_status_correct)

            if (item.isText) {
                text.setTextColor(ContextCompat.getColor(context, R.color.choice_text_selected))
            } else {
                imageViewWhite.visibility = View.VISIBLE
            }
        } else if (isUserSelected) {
            // Only reached when the choice is not the answer; it shows the wrong-status icon
            // instead of the position number.
            tv_position.isSelected = true
            tvSelectRate.isSelected = true
            parentLayout.setBackgroundResource(R.drawable.bg_choice_wrong)
            // The rate color is overridden only here; the reset near the top restores it when the
            // view is bound again.
            tvSelectRate.setTextColor(ContextCompat.getColor(context, R.color.choice_text_selected))

            ivStatus.visibility = View.VISIBLE

            tv_position.visibility = View.GONE

            ivStatus.setImageResource(R.drawable.ic_status_wrong)

            if (item.isText) {
                text.setTextColor(ContextCompat.getColor(context, R.color.choice_text_selected))
            } else {
                imageViewWhite.visibility = View.VISIBLE
            }
        } else {
            // Neutral row: position number back, status icon hidden, and the grey image or default
            // text color.
            imageViewWhite.visibility = View.GONE
            ivStatus.visibility = View.GONE
            tv_position.visibility = View.VISIBLE

            tvSelectRate.isSelected = false
            tv_position.isSelected = false
            parentLayout.setBackgroundResource(R.drawable.bg_choice_default)

            if (item.isText) {
                text.setTextColor(ContextCompat.getColor(context, R.color.choice_text_default))
            } else {
                imageViewGrey.visibility = View.VISIBLE
            }
        }
    }
}
