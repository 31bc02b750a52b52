/*
 * A row of five count dots, each with a stamp animation, plus a count badge and two action
 * containers. bind draws the status position as coloured dots, picks the badge look from
 * isReviewed and wires taps to the ReviewNoteStudyViewEvent listener. drawLottie plays one stamp
 * and colours its dot once the animation ends. lotties, dotViews and dotBackgrounds are parallel
 * lists of equal length, so one index selects the stamp, dot and drawable of one step.
 */
package com.tortario.reviewnote.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.airbnb.lottie.LottieAnimationView
import com.tortario.qanda.baseapp.util.setImageRes
import com.tortario.reviewnote.R

class NoteStudyView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    private val countLayout: RelativeLayout
    private val icon: ImageView

    private val primaryContainer: ConstraintLayout
    private val secondaryContainer: ConstraintLayout

    private val lotties: List<LottieAnimationView>
    private val dotViews: List<View>
    private val dotBackgrounds: List<Int>

    /**
     * The status last passed to bind. hidden mirrors its isReviewed flag.
     */
    var data: NoteViewStatus? = null
    var hidden = false

    var listener: ReviewNoteStudyViewEvent? = null

    init {
        val view = LayoutInflater.from(context).inflate(2131559074, this, false)
        addView(view)

        // Every child of the layout is required; a missing one fails construction
        fun <T : View> requireChild(id: Int): T =
            view.findViewById<T>(id) ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id)
            )

        // Some children are only checked for presence and are not kept.
        requireChild<RelativeLayout>(2131362458)
        val lottie1 = requireChild<LottieAnimationView>(2131362459)
        val dot1 = requireChild<View>(2131362460)
        requireChild<RelativeLayout>(2131362461)
        val lottie2 = requireChild<LottieAnimationView>(2131362462)
        val dot2 = requireChild<View>(2131362463)
        requireChild<RelativeLayout>(2131362464)
        val lottie3 = requireChild<LottieAnimationView>(2131362465)
        val dot3 = requireChild<View>(2131362466)
        requireChild<RelativeLayout>(2131362468)
        val lottie4 = requireChild<LottieAnimationView>(2131362469)
        val dot4 = requireChild<View>(2131362470)
        requireChild<RelativeLayout>(2131362471)
        val lottie5 = requireChild<LottieAnimationView>(2131362472)
        val dot5 = requireChild<View>(2131362473)
        requireChild<Guideline>(2131362935)
        val iconView = requireChild<ImageView>(R.id.icon)
        val countView = requireChild<RelativeLayout>(R.id.count_layout)
        requireChild<ConstraintLayout>(2131363201)
        val secondaryView = requireChild<ConstraintLayout>(R.id.secondary_container)
        val primaryView = requireChild<ConstraintLayout>(R.id.primary_container)
        requireChild<TextView>(2131364807)
        requireChild<View>(2131365019)

        countLayout = countView
        icon = iconView

        primaryContainer = primaryView
        secondaryContainer = secondaryView

        // The n-th stamp, its dot and the dot's drawable share the same index
        lotties = listOf(lottie3, lottie5, lottie4, lottie2, lottie1)
        dotViews = listOf(dot3, dot5, dot4, dot2, dot1)
        dotBackgrounds = listOf(
            2131231020,
            2131231022,
            2131231021,
            2131231019,
            2131231018
        )
    }

    fun setBlock(block: Boolean) {}

    private fun showCount(count: Int) {
        // Position UNSET (0) shows the primary container. Any other count shows the secondary one
        // instead.
        primaryContainer.visibility = if (count == UNSET) VISIBLE else GONE
        secondaryContainer.visibility = if (count == UNSET) GONE else VISIBLE

        // Every dot goes back to the empty drawable and every stamp is hidden before colouring.
        // This way, rebinding with a smaller count clears dots left from an earlier bind.
        dotViews.forEach {
            it.setBackgroundResource(2131231025)
        }
        lotties.forEach {
            it.visibility = GONE
        }
        // Counts above five fill all five dots. For example, 7 fills indices 0 to 4 and 3 fills 0
        // to 2. A count of 0 or below leaves every dot empty.
        if (count > dotViews.size) {
            for (i in dotViews.indices) {
                dotViews[i].setBackgroundResource(dotBackgrounds[i])
            }
        } else {
            for (i in 0 until count) {
                dotViews[i].setBackgroundResource(dotBackgrounds[i])
            }
        }
    }

    internal fun drawLottie(count: Int) {
        // A count above five replays the last stamp. Otherwise count 1 plays index 0 and count 5
        // plays index 4, so count must be at least 1.
        if (count > lotties.size) {
            lotties.last().apply {
                visibility = VISIBLE
                // Posted, so playback starts on a later main-thread pass, after the visibility
                // change.
                this.post(Runnable {
                    playAnimation()
                })
                // The listener removes itself at the end, so the dot is coloured only when the
                // stamp finishes.
                addAnimatorListener(PlayCountAnimationListener(this) {
                    dotViews.last().setBackgroundResource(dotBackgrounds.last())
                })
            }
        } else {
            val index = count - 1
            lotties[index].apply {
                visibility = VISIBLE
                this.post(Runnable {
                    playAnimation()
                })
                addAnimatorListener(PlayCountAnimationListener(this) {
                    dotViews[index].setBackgroundResource(dotBackgrounds[index])
                })
            }
        }
    }

    internal fun bind(status: NoteViewStatus) {
        showCount(status.position)

        hidden = status.isReviewed

        this.data = status
        // A reviewed status selects the other pair of badge background and icon.
        if (hidden) {
            countLayout.setBackgroundResource(2131231023)
            icon.setImageRes(2131231879)
        } else {
            countLayout.setBackgroundResource(2131231024)
            icon.setImageRes(2131231880)
        }

        // These click listeners capture this status's position. Each bind replaces them.
        countLayout.setOnClickListener {
            listener?.onCountSelected(position = status.position)
        }

        primaryContainer.setOnClickListener {
            listener?.onSkip()
        }

        secondaryContainer.setOnClickListener {
            // Asks for the next count: position 2 reports 3.
            listener?.onCountChanged(status.position + 1)
        }
    }

    interface ReviewNoteStudyViewEvent {
        fun onCountSelected(position: Int)
        fun onCountChanged(count: Int)
        fun onSkip()
        fun onDismiss()
    }

    companion object {
        /**
         * The position meaning no count yet, shown with the primary container.
         */
        const val UNSET = 0
    }
}
