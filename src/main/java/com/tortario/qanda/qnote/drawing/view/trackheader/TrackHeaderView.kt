/*
 * Builds a track header from an inflated layout with a start area, time labels and a pagination
 * view. It passes page numbers, the listener, the pagination mode, the move direction, the margin
 * and the long-click setting on to that pagination view.
 */
package com.tortario.qanda.qnote.drawing.view.trackheader

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.isVisible

import com.tortario.qanda.core.graphics.dipIntToPxRounded as dpToPxInt
import com.tortario.qanda.qnote.databinding.ViewTrackHeaderBinding

import kotlin.math.max

class TrackHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val binding: ViewTrackHeaderBinding = ViewTrackHeaderBinding.inflate(
        LayoutInflater.from(context), this, false
    )

    init {
        addView(binding.root)
    }

    /**
     * Writes both page fields directly, instead of using the pagination view's setter, so the
     * total label is set as well, then calls updateButtons once; for example, setPage(3, 10) shows
     * 3 and /10 with both arrows enabled under BOTH.
     */
    fun setPage(page: Int, total: Int) {
        binding.paginationView.apply {
            currentPage = page
            totalPages = total
            binding.tvCurrentPage.text = page.toString()
            binding.tvTotal.text = "/$total"

            updateButtons()
        }
    }

    fun setCurrentPageText(page: Int) {
        binding.paginationView.setCurrentPageText(page)
    }

    /**
     * Shows the end time and its divider; nothing in this view hides them again.
     */
    fun setEndTimeText(text: String) {
        binding.tvEndTime.isVisible = true
        binding.dividerTime.isVisible = true
        binding.tvEndTime.text = text
    }

    fun setListener(listener: TrackHeaderNavigationListener) {
        binding.paginationView.setListener(listener)
    }

    /**
     * Passes the flag on so that the pagination view's long-press handling follows the header's
     * setting.
     */
    override fun setLongClickable(longClickable: Boolean) {
        super.setLongClickable(longClickable)

        binding.paginationView.isLongClickable = longClickable
    }

    fun setPaginationType(type: TrackHeaderPaginationView.PaginationType) {
        binding.paginationView.setPaginationType(type)
    }

    fun setMoveDirection(direction: TrackHeaderPaginationView.Companion.MoveDirection) {
        binding.paginationView.setMoveDirection(direction)
    }

    /**
     * Raises the start area's margin to at least 20dp, then passes the original value on; the
     * pagination view applies its own 20dp floor.
     */
    fun setStartMargin(startMargin: Int) {
        (binding.layoutStart.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
            params.marginStart = max(startMargin, dpToPxInt(20))
            binding.layoutStart.layoutParams = params
        }

        binding.paginationView.setStartMargin(startMargin)
    }

    fun setTimeRemainingText(text: String) {
        binding.tvTimeRemaining.text = text
    }

    fun setTimeRemainingTextColor(color: Int) {
        binding.tvTimeRemaining.setTextColor(color)
    }
}
