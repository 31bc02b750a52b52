/*
 * Shows the popup variant of the answer choice tile. It inflates its own layout but looks up the
 * same four view ids as AnswerChoiceLayout. It has no bind method and stores no choice, so nothing
 * here sets the number text or the images. Its only job is forwarding taps on the container to
 * callBack.onClick.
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

class AnswerChoicePopupLayout : FrameLayout {

    lateinit var view: View

    lateinit var parentLayout: RelativeLayout
    lateinit var tvPosition: TextView
    lateinit var imageViewGrey: ImageView
    lateinit var imageViewWhite: ImageView

    var imageUrl: String? = null

    var callBack: PopupCallBack? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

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

    fun initView(context: Context) {
        // Inflating with this as root attaches the popup layout's children here and returns this,
        // so view is this layout itself.
        view = inflate(context, R.layout.layout_answer_choice_popup, this)

        // A missing view id in the popup layout fails here through !! at construction time.
        parentLayout = view.findViewById<RelativeLayout>(R.id.parent_layout)!!
        tvPosition = view.findViewById<TextView>(R.id.tv_position)!!
        imageViewGrey = view.findViewById<ImageView>(R.id.imageViewGrey)!!
        imageViewWhite = view.findViewById<ImageView>(R.id.imageViewWhite)!!

        // The listener sits on parentLayout, so only taps inside the inflated container reach
        // callBack, and nothing happens while callBack is null.
        parentLayout.setOnClickListener {
            callBack?.onClick(this)
        }
    }

    interface PopupCallBack {
        fun onClick(layout: AnswerChoicePopupLayout)
    }
}
