/*
 * Shows a note's study progress as a row of five dots with matching Lottie animations, plus a
 * hidden-card toggle. bind copies a NoteViewStatus into the view, draws the dots through
 * updateStudyCount and installs click handlers that report to listener. The count handler keeps
 * reading and writing the bound status's count, so taps change it without another bind. A rise
 * plays the next dot's animation through playCountAnimation, which fills that dot only once the
 * animation ends, while a fall redraws every dot. The hidden toggle flips the hidden field in
 * place.
 */
package com.tortario.scrapnote.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.airbnb.lottie.LottieAnimationView
import com.tortario.scrapnote.R
import com.tortario.scrapnote.databinding.NoteStudyViewBinding

class NoteStudyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    val layoutHidden: RelativeLayout
    val hiddenImage: ImageView

    private val studyDefaultLayout: ConstraintLayout
    private val studyCountLayout: ConstraintLayout

    /**
     * Parallel lists indexed by dot position, five entries each: the Lottie that animates a dot,
     * the dot view, and the drawable that dot shows when filled.
     */
    val lotties: List<LottieAnimationView>
    val dotViews: List<View>
    val dotBackgrounds: List<Int>

    /**
     * Current hidden state; bind sets it from the status, and each hidden click outside the note
     * detail page flips it.
     */
    var hidden: Boolean = false

    var listener: ScrapNoteStudyViewEvent? = null

    /**
     * The last bound status; the count click reads its count and writes the new count back into
     * it.
     */
    var data: NoteViewStatus? = null

    init {
        // Inflated without attaching and then added, so the layout's root becomes a child of this
        // LinearLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.note_study_view, this, false)
        addView(view)

        val binding = NoteStudyViewBinding.bind(view)
        layoutHidden = binding.layoutHidden
        hiddenImage = binding.ivHidden

        studyDefaultLayout = binding.layoutStudyDefault
        studyCountLayout = binding.layoutStudyCount

        lotties = listOf(binding.lottieCount, binding.lottieCount2, binding.lottieCount3, binding.lottieCount4, binding.lottieCount5)
        dotViews = listOf(binding.dotView, binding.dotView2, binding.dotView3, binding.dotView4, binding.dotView5)
        dotBackgrounds = listOf(
            R.drawable.study_count_status_3,
            R.drawable.study_count_status_5,
            R.drawable.study_count_status_4,
            R.drawable.study_count_status_2,
            R.drawable.study_count_status_1
        )
    }

    fun setBlock(block: Boolean) {

    }

    /**
     * A count of 0 shows the default layout instead of the dot row. Every dot is first reset to
     * the empty drawable and every animation hidden, then the first count dots get their own
     * drawables: count 2 gives dot 1 study_count_status_3 and dot 2 study_count_status_5, leaving
     * three empty. A count of exactly five fills all five through the range branch, and a negative
     * count fills none.
     */
    fun updateStudyCount(count: Int) {
        val isDefault = count == 0
        studyDefaultLayout.isVisible = isDefault
        studyCountLayout.isVisible = !isDefault

        dotViews.forEach {
            it.setBackgroundResource(R.drawable.study_count_status_0)
        }
        lotties.forEach {
            it.isVisible = false
        }

        // More counts than dots: every dot is filled
        if (count > dotViews.size) {
            dotViews.indices.forEach {
                dotViews[it].setBackgroundResource(
                    dotBackgrounds[it]
                )
            }
        } else {
            (INITIAL_COUNT until count).forEach {
                dotViews[it].setBackgroundResource(
                    dotBackgrounds[it]
                )
            }
        }
    }

    /**
     * Expects a count of at least 1, since count - 1 indexes the lists. Count 3 plays the third
     * animation and, once it ends, fills the third dot; any count above five replays the last
     * animation and refills the last dot. No other dot changes, and neither layout's visibility is
     * touched.
     */
    fun playCountAnimation(count: Int) {
        if (count > lotties.size) {
            lotties.last().endWithCallback {
                dotViews.last().setBackgroundResource(dotBackgrounds.last())
            }
        } else {
            lotties[count - 1].endWithCallback {
                dotViews[count - 1].setBackgroundResource(
                    dotBackgrounds[count - 1]
                )
            }
        }
    }

    // Shows and plays the animation, then runs onEnd once it has finished
    private fun LottieAnimationView.endWithCallback(onEnd: () -> Unit) {
        this.isVisible = true
        // Posted, so playback begins only after this method returns and the listener below is
        // already attached.
        post { playAnimation() }
        addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The listener removes itself, so onEnd runs once per call even though each call
                // adds a fresh listener.
                this@endWithCallback.removeAnimatorListener(this)
                this@endWithCallback.isVisible = true
                onEnd()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
    }

    /**
     * The count click reads data.count when tapped, not when bound, and stores the new count there,
     * so a second tap undoes the first.
     */
    fun bind(data: NoteViewStatus) {
        // Each bind replaces all three click listeners, and their closures capture this status
        // object.
        updateStudyCount(data.count)
        hidden = data.hidden
        this.data = data

        // A hidden card gets the grey background and hidden-card icon, a shown one the yellow
        // background and show-card icon.
        if (hidden) {
            layoutHidden.setBackgroundResource(R.drawable.rectangle_grey)
            hiddenImage.setImageResource(R.drawable.ic_hidden_card)
        } else {
            layoutHidden.setBackgroundResource(R.drawable.rectangle_yellow)
            hiddenImage.setImageResource(R.drawable.ic_show_card)
        }

        layoutHidden.setOnClickListener {
            // On the note detail page it asks to mark the card; elsewhere it shows a hidden card and
            // hides a shown one (the listener still sees the old state), then flips the state.
            if (data.enteredPage == EnteredFrom.NOTE_DETAIL_PAGE) {
                listener?.onStudyDefaultClick()
            } else {
                if (hidden) {
                    layoutHidden.setBackgroundResource(R.drawable.btn_s_default_white)
                    hiddenImage.setImageResource(R.drawable.ic_invisible_04_34_43)
                    listener?.onHiddenClick()
                } else {
                    layoutHidden.setBackgroundResource(R.drawable.btn_p_default)
                    hiddenImage.setImageResource(R.drawable.ic_invisible_03_white_34_43)
                    listener?.onStudyDefaultClick()
                }
                hidden = !hidden
            }
        }
        studyDefaultLayout.setOnClickListener {
            listener?.onStudyDefaultClick()
        }
        studyCountLayout.setOnClickListener {
            // At its total the count rises by one and is animated, else it falls by one (total 3:
            // a count of 3 becomes 4, a count of 4 becomes 3); the new count is stored and reported.
            if (data.total == this.data?.count) {
                val newCount = this.data?.count?.plus(1) ?: 0
                this.data?.count = newCount
                // Only the animation for the new count plays; the other dots keep what was drawn
                // before.
                playCountAnimation(newCount)
                listener?.onStudyCountClick(newCount)
            } else {
                val newCount = this.data?.count?.minus(1) ?: 0
                this.data?.count = newCount
                // A fall redraws all dots from scratch, so an animated dot is cleared again; a new
                // count of 0 switches back to the default layout.
                updateStudyCount(newCount)
                listener?.onCountSelected(newCount)
            }
        }
    }

    /**
     * onHiddenClick fires when a hidden card is toggled, onStudyDefaultClick for the default
     * layout, the note detail page and a shown card being toggled; onStudyCountClick reports the
     * new count after a rise, onCountSelected after a fall.
     */
    interface ScrapNoteStudyViewEvent {
        fun onHiddenClick()
        fun onCountSelected(count: Int)
        fun onStudyDefaultClick()
        fun onStudyCountClick(it: Int)
    }

    companion object {
        const val INITIAL_COUNT = 0
    }
}
