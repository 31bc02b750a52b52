/*
 * Draws one numbered answer choice with a grey and a white image and remembers which choice it
 * shows. bind sets the number, loads both image URLs and applies the selected or unselected look.
 * select and deselect change that look and report the choice id to the Callback. A tap only calls
 * onClicked, leaving the owner to decide whether to call select or deselect.
 */
package com.tortario.punda

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.tortario.punda.entity.QuestionChoice
import com.tortario.qanda.baseapp.ui.image.loadImage

class AnswerQuizChoiceLayout : FrameLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    lateinit var view: View
    lateinit var tvPosition: TextView
    lateinit var imageViewGrey: ImageView
    lateinit var imageViewWhite: ImageView
    lateinit var parentLayout: RelativeLayout
    private var position: Int = 0
    private var items: QuestionChoice? = null
    var imageUrl: String? = null
    var callBack: Callback? = null

    interface Callback {
        fun onClicked(answerLayout: AnswerQuizChoiceLayout)
        fun onSelected(value: Int?)
        fun onDeselected(value: Int?)
    }

    private fun initView(context: Context) {
        view = View.inflate(context, R.layout.layout_answer_choice_quiz, this)
        parentLayout = view.findViewById<RelativeLayout>(R.id.parent_layout)!!
        tvPosition = view.findViewById<TextView>(R.id.tv_position)!!
        imageViewGrey = view.findViewById<ImageView>(R.id.imageViewGrey)!!
        imageViewWhite = view.findViewById<ImageView>(R.id.imageViewWhite)!!
        // The click does not change the selection itself.
        parentLayout.setOnClickListener {
            callBack?.onClicked(this)
        }
    }

    fun bind(position: Int, item: QuestionChoice, isSelected: Boolean) {
        this.items = item
        this.position = position
        // The caller's position is shown as given, so a 0-based caller shows 0 for the first
        // choice.
        this.tvPosition.text = position.toString()
        // Both images are hidden before loading so that setClickedUI alone decides which one
        // appears.
        imageViewGrey.visibility = INVISIBLE
        imageViewWhite.visibility = INVISIBLE
        imageViewGrey.loadImage(item.darkGrayImageUrl)
        imageViewWhite.loadImage(item.whiteImageUrl)
        setClickedUI(isSelected)
    }

    /**
     * Selected shows the white image and marks the layout and number as selected; unselected shows
     * the grey image and clears those marks.
     */
    private fun setClickedUI(selected: Boolean) {
        if (selected) {
            parentLayout.isSelected = true; tvPosition.isSelected = true
            imageViewWhite.visibility = VISIBLE; imageViewGrey.visibility = INVISIBLE
        } else {
            parentLayout.isSelected = false; tvPosition.isSelected = false
            imageViewWhite.visibility = INVISIBLE; imageViewGrey.visibility = VISIBLE
        }
    }

    fun setBackgroundRes(res: Int) {
        parentLayout.setBackgroundResource(res)
    }

    fun select() {
        setClickedUI(true)
        // items?.id is null until the first bind.
        callBack?.onSelected(items?.id)
    }

    fun deselect() {
        setClickedUI(false)
        callBack?.onDeselected(items?.id)
    }
}
