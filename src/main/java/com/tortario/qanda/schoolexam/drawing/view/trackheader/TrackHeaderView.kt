/*
 * Shows exam progress in a header: current page, remaining time and end time. It forwards back and
 * forward button presses to an optional listener. Setting the current page also enables or
 * disables the navigation buttons against the total shown in the header. The start and end labels
 * get a side margin of at least 20 dp.
 */
package com.tortario.qanda.schoolexam.drawing.view.trackheader

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import com.tortario.qanda.baseapp.util.dpToPx
import com.tortario.qanda.schoolexam.databinding.ViewTrackHeaderBinding

class TrackHeaderView : FrameLayout {
    private val binding: ViewTrackHeaderBinding
    private var navigationListener: TrackHeaderNavigationListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Inflated without attaching, then added explicitly, so the binding root becomes this
        // frame's single child.
        binding = ViewTrackHeaderBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)

        binding.run {
            progressCircleBackButton.setOnClickListener { navigationListener?.onPreviousClicked() }
            // Returning true consumes the long press, so a normal click is not also delivered
            // after it.
            progressCircleBackButton.setOnLongClickListener {
                navigationListener?.onPreviousLongClicked()
                true
            }

            progressCircleForwardButton.setOnClickListener { navigationListener?.onNextClicked() }
            progressCircleForwardButton.setOnLongClickListener {
                navigationListener?.onNextLongClicked()
                true
            }
        }
    }

    /**
     * Only one listener is held, and a new one replaces the previous one. Presses before any call
     * are ignored.
     */
    fun setListener(listener: TrackHeaderNavigationListener) {
        navigationListener = listener
    }

    fun setCurrentPageText(page: Int) {
        binding.trackCurrentPageTextView.text = page.toString()

        // The maximum page is read back from the total-page text. Text that is not a number gives
        // 0, which disables forward. For example, page 1 of "5" disables back and enables forward,
        // and page 5 disables forward.
        val maxPage = binding.trackTotalPageTextView.text.toString().toIntOrNull() ?: DEFAULT_PAGE
        binding.progressCircleBackButton.isEnabled = page > 1
        binding.progressCircleForwardButton.isEnabled = page < maxPage
    }

    /**
     * Margins below 20 dp are raised to 20 dp. A label whose layout params are not
     * MarginLayoutParams is left unchanged.
     */
    fun setStartMargin(margin: Int) {
        ((binding.startTextView.layoutParams as? ViewGroup.MarginLayoutParams))?.run {
            marginStart = margin.coerceAtLeast(dpToPx(20))
            // Assigning the params back is what makes the view request layout with the new margin.
            binding.startTextView.layoutParams = this
        }
        ((binding.endTextView.layoutParams as? ViewGroup.MarginLayoutParams))?.run {
            marginEnd = margin.coerceAtLeast(dpToPx(20))
            binding.endTextView.layoutParams = this
        }
    }

    fun setTimeRemainingTextColor(color: Int) {
        binding.trackTimeTextView.setTextColor(color)
    }

    fun setTimeRemainingText(timeRemaining: String) {
        binding.trackTimeTextView.text = timeRemaining
    }

    fun setEndTimeText(endTime: String) {
        binding.endTimeTextView.text = endTime
    }

    companion object {
        private const val DEFAULT_PAGE = 0
    }
}
