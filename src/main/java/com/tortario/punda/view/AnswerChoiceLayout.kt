/*
 * Shows one answer choice as a numbered tile with a grey and a white image; selection swaps which
 * image is visible and marks the container and number as selected. The constructor calls initView,
 * so the lateinit views exist before bind, select or deselect run. Taps are not acted on here: the
 * container's click goes to callBack.onClick with this layout. The owner decides whether to call
 * select or deselect, which update the look and then report the bound choice's id through the same
 * callback.
 */
package com.tortario.punda.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.tortario.punda.R
import com.tortario.punda.entity.QuestionChoice
import com.tortario.qanda.baseapp.ui.image.loadImage

class AnswerChoiceLayout : FrameLayout {

    lateinit var view: View

    lateinit var parentLayout: RelativeLayout
    lateinit var tvPosition: TextView
    lateinit var imageViewGrey: ImageView
    lateinit var imageViewWhite: ImageView

    private var questionChoice: QuestionChoice? = null
    private var position: Int = 0
    var imageUrl: String? = null

    var callBack: ChoiceCallBack? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    /**
     * The two branches mirror each other, so exactly one image is visible afterwards: white while
     * selected, grey otherwise.
     */
    private fun setClickedUI(isClicked: Boolean) {
        if (isClicked) {
            parentLayout.isSelected = true
            tvPosition.isSelected = true
            imageViewWhite.visibility = View.VISIBLE
            imageViewGrey.visibility = View.INVISIBLE
        } else {
            parentLayout.isSelected = false
            tvPosition.isSelected = false
            imageViewWhite.visibility = View.INVISIBLE
            imageViewGrey.visibility = View.VISIBLE
        }
    }

    fun select() {
        setClickedUI(true)
        // Sends the bound choice's id, which is null before the first bind.
        callBack?.onSelected(questionChoice?.id)
    }

    fun deselect() {
        setClickedUI(false)
        callBack?.onDeselected(questionChoice?.id)
    }

    fun initView(context: Context) {

        // Inflating with this as root attaches the layout's children to this FrameLayout and
        // returns this, so the lookups below search those children.
        view = inflate(context, R.layout.layout_answer_choice, this)

        // The !! turns a missing view id into an immediate crash here instead of a later lateinit
        // error.
        parentLayout = view.findViewById<RelativeLayout>(R.id.parent_layout)!!
        tvPosition = view.findViewById<TextView>(R.id.tv_position)!!
        imageViewGrey = view.findViewById<ImageView>(R.id.imageViewGrey)!!
        imageViewWhite = view.findViewById<ImageView>(R.id.imageViewWhite)!!

        parentLayout.setOnClickListener {
            callBack?.onClick(this)
        }
    }

    fun bind(position: Int,item: QuestionChoice, isClicked: Boolean) {
        this.questionChoice = item
        this.position = position

        // Shows the position exactly as passed, so labels starting at 1 need the caller to pass 1
        // for the first choice.
        tvPosition.text = position.toString()

        // 초기화 작업
        imageViewGrey.visibility = View.INVISIBLE
        imageViewWhite.visibility = View.INVISIBLE
        // Both images are reloaded on every bind, and setClickedUI then leaves exactly one of them
        // visible.
        imageViewGrey.loadImage(item.darkGrayImageUrl)
        imageViewWhite.loadImage(item.whiteImageUrl)

        setClickedUI(isClicked)
    }

    /**
     * onClick only reports the tap, while select and deselect fire the other two after updating
     * the UI. A callback that calls select from onClick therefore gets onSelected on the same call
     * stack.
     */
    interface ChoiceCallBack {
        fun onClick(layout: AnswerChoiceLayout)
        fun onSelected(position: Int?)
        fun onDeselected(position: Int?)
    }
}
