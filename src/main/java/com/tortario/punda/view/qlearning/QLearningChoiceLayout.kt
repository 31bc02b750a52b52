/*
 * A selectable answer row for a question: it inflates the choice layout, shows the choice as text
 * or as a grey/white image pair, and tracks two states, selected and crossed out. bindItem clears
 * the crossed-out state, fills the content, then calls showAnswer or showUnanswered. Those two
 * methods set the selection visuals through setClickedUI and report the choice id to callBack. A
 * tap on the row is forwarded to callBack unless the row is crossed out. A tap on the touch area
 * toggles crossed out, but only while the row is not selected. callBack must be set before
 * bindItem, or the selection callbacks fired during binding are lost.
 */
package com.tortario.punda.view.qlearning

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tortario.punda.entity.QuestionChoice
import androidx.core.content.ContextCompat
import com.tortario.punda.R
import com.tortario.qanda.baseapp.ui.image.loadImage

class QLearningChoiceLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * inflate is given this as its root, so it returns this layout, and the lookups below search
     * the inflated children.
     */
    lateinit var view: View
    lateinit var parentLayout: ConstraintLayout
    lateinit var shadowLayout: ConstraintLayout
    lateinit var touchLayout: RelativeLayout
    lateinit var tvPosition: TextView
    lateinit var text: TextView
    lateinit var imageViewGrey: ImageView
    lateinit var imageViewWhite: ImageView
    lateinit var rightView: ImageView

    var callBack: Callback? = null
    /**
     * True while the row is crossed out; parent taps are ignored then, and bindItem resets it to
     * false.
     */
    private var deleted: Boolean = false

    private var choice: QuestionChoice? = null

    private var position: Int = 0

    var imageUrl: String? = null

    init {
        initViews(context)
    }

    fun initViews(context: Context) {
        view = inflate(context, R.layout.qlearning_choice_view, this)
        // Each lookup throws a NullPointerException at construction if the inflated layout lacks
        // that id.
        parentLayout = view.findViewById<ConstraintLayout>(R.id.parent_layout)!!
        shadowLayout = view.findViewById<ConstraintLayout>(R.id.shadow_layout)!!
        tvPosition = view.findViewById<TextView>(R.id.tv_position)!!
        imageViewGrey = view.findViewById<ImageView>(R.id.imageViewGrey)!!
        imageViewWhite = view.findViewById<ImageView>(R.id.imageViewWhite)!!
        text = view.findViewById<TextView>(R.id.text_choice)!!
        rightView = view.findViewById<ImageView>(R.id.iv_right_view)!!
        touchLayout = view.findViewById<RelativeLayout>(R.id.layout_touch)!!

        // Selecting the row is left to the callback; this listener only reports the tap.
        parentLayout.setOnClickListener {
            if (!deleted) {
                callBack?.onParentClick(this@QLearningChoiceLayout)
            }
        }

        // Toggles the crossed-out state of a choice that is not selected
        touchLayout.setOnClickListener {
            // A selected row can't be crossed out; after each toggle onTouchClick fires with
            // alpha, icon and flag already updated.
            if (!parentLayout.isSelected) {
                if (!deleted) {
                    shadowLayout.alpha = 0.2f
                    rightView.setImageResource(R.drawable.ic_choice_deleted)
                    deleted = true
                } else {
                    shadowLayout.alpha = 1.0f
                    rightView.setImageResource(R.drawable.ic_choice_delete)
                    deleted = false
                }
                callBack?.onTouchClick(this@QLearningChoiceLayout)
            }
        }
    }

    /**
     * Changes only the flag; the shadow alpha and the right icon keep whatever they show.
     */
    fun setDelete(delete: Boolean) {
        deleted = delete
    }

    fun bindItem(position: Int, item: QuestionChoice, isSelected: Boolean) {
        // Reset on every bind so a reused row starts un-crossed; the alpha and icon are reset
        // further down to match.
        deleted = false
        choice = item
        this.position = position

        tvPosition.text = position.toString()

        if (item.isText) {
            text.visibility = View.VISIBLE
            imageViewGrey.visibility = View.GONE
            imageViewWhite.visibility = View.GONE

            text.text = item.text
        } else {
            // Both images start invisible; setClickedUI then shows exactly one of them and hides
            // the text view.
            imageViewGrey.visibility = View.INVISIBLE
            imageViewWhite.visibility = View.INVISIBLE

            imageViewGrey.loadImage(item.darkGrayImageUrl)
            imageViewWhite.loadImage(item.whiteImageUrl)
        }

        shadowLayout.alpha = 1.0f
        rightView.setImageResource(R.drawable.ic_choice_delete)

        // Binding fires onSelected or onUnselected on callBack as a side effect.
        if (isSelected) {
            showAnswer()
        } else {
            showUnanswered()
        }
    }


    fun showAnswer() {
        // Hiding the right icon removes the cross-out affordance while selected.
        rightView.visibility = View.GONE

        setClickedUI(true)
        // The id is null if this runs before any bindItem.
        callBack?.onSelected(choice?.id)
    }

    fun showUnanswered() {
        rightView.visibility = View.VISIBLE

        setClickedUI(false)
        callBack?.onUnselected(choice?.id)
    }

    private fun setClickedUI(clicked: Boolean) {
        // A null choice takes the image branch. Example: before the first bind, clicked=false
        // hides the text and shows the grey image.
        if (choice != null && choice!!.isText) {
            if (clicked) {
                parentLayout.isSelected = true
                text.setTextColor(ContextCompat.getColor(context, R.color.choice_text_selected))
            } else {
                parentLayout.isSelected = false
                text.setTextColor(ContextCompat.getColor(context, R.color.choice_text_default))
            }
        } else {
            text.visibility = View.GONE
            if (clicked) {
                parentLayout.isSelected = true
                imageViewWhite.visibility = View.VISIBLE
                imageViewGrey.visibility = View.INVISIBLE

                text.setTextColor(ContextCompat.getColor(context, R.color.choice_text_selected))
            } else {
                parentLayout.isSelected = false
                imageViewWhite.visibility = View.INVISIBLE
                imageViewGrey.visibility = View.VISIBLE
            }
        }
    }

    // Replaces the delete toggle with a listener that does nothing
    fun bindTouchListener() {
        // Once replaced, tapping the touch area never toggles again; the toggle listener is set
        // only in initViews, which runs from init.
        touchLayout.setOnClickListener { }
    }

    interface Callback {
        fun onUnselected(choiceId: Int?)
        fun onSelected(choiceId: Int?)
        fun onParentClick(layout: QLearningChoiceLayout)
        fun onTouchClick(layout: QLearningChoiceLayout)
    }
}
