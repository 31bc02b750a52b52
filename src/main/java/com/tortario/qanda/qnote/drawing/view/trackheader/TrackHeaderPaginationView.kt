/*
 * Draws the page control of a track header: previous and next arrows around a current/total page
 * indicator, with two layouts that can be switched at runtime. Callers set currentPage, totalPages
 * and moveDirection, and each setter that changes them ends in updateButtons, which works out
 * which arrows are enabled. In BUTTON mode the page area gets an outlined background and an expand
 * arrow. showPagePopup opens a dropdown list of pages and keeps the area marked as expanded until
 * the popup is dismissed. The unsolved-only filter is shared between the popup's switch and
 * filterPages, and it survives view recreation through SavedState.
 */
package com.tortario.qanda.qnote.drawing.view.trackheader

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.tortario.qanda.baseapp.util.bindImageResource
import com.tortario.qanda.core.graphics.dipIntToPxRounded as dpToPxInt
import com.tortario.qanda.baseapp.util.getColorCompat
import com.tortario.qanda.core.graphics.dpToPxRounded
import com.tortario.qanda.core.graphics.dpToPxSystem
import com.tortario.qanda.qnote.R
import com.tortario.qanda.qnote.databinding.LayoutTrackHeaderPaginationBinding
import com.tortario.qanda.qnote.databinding.ViewTrackHeaderPagePopupBinding
import com.tortario.qanda.qnote.drawing.model.TrackHeaderPageItem

import kotlin.math.max

class TrackHeaderPaginationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Inflated with attachToRoot false so that init can add the root itself; every other method
     * reaches child views through this binding.
     */
    val binding = LayoutTrackHeaderPaginationBinding.inflate(
        LayoutInflater.from(context), this, false
    )
    /**
     * Null until setListener is called; every callback goes through a safe call, so a click before
     * then does nothing.
     */
    internal var listener: TrackHeaderNavigationListener? = null
    /**
     * With both fields at DEFAULT_PAGE (0), updateButtons disables both arrows, since 0 > 1 and 0
     * < 0 are false; writing either field directly changes nothing on screen until updateButtons
     * runs.
     */
    var currentPage: Int = DEFAULT_PAGE
    var totalPages: Int = DEFAULT_PAGE
    /**
     * Limits which arrow may be enabled: NEXT keeps previous disabled, PREV keeps next disabled,
     * and BOTH leaves the choice to the page bounds alone.
     */
    private var moveDirection: MoveDirection = MoveDirection.BOTH
    /**
     * Read by filterPages and toggled by the popup switch; it is the only state kept in
     * SavedState.
     */
    var showUnsolvedOnly = false

    init {
        addView(binding.root)

        binding.apply {
            // The listener's names are the academy note's: next is onHeaderClosed, previous onDeletePage.
            ivNext.setOnClickListener {
                listener?.onHeaderClosed()
            }

            // Returning true consumes the long press, so the plain click listener does not also
            // fire. A long press goes to the last page (next) or the first (previous) while the
            // view is long-clickable.
            ivNext.setOnLongClickListener(NavigationLongClickListener(this@TrackHeaderPaginationView))

            ivPrev.setOnClickListener {
                listener?.onDeletePage()
            }

            ivPrev.setOnLongClickListener(PageLongClickListener(this@TrackHeaderPaginationView))
        }
    }

    /**
     * Updates the shown number and currentPage together, then recomputes the arrows; totalPages
     * and the total label are left unchanged.
     */
    fun setCurrentPageText(page: Int) {
        binding.tvCurrentPage.text = page.toString()
        currentPage = page
        updateButtons()
    }

    fun setListener(listener: TrackHeaderNavigationListener) {
        this.listener = listener
    }

    fun setMoveDirection(direction: MoveDirection) {
        moveDirection = direction
        updateButtons()
    }

    /**
     * Rewires the container click before changing layout and look; in TEXT mode the listener is
     * cleared, so tapping the container does nothing.
     */
    fun setPaginationType(type: PaginationType) {
        if (type == PaginationType.BUTTON) {
            binding.layoutContainer.setOnClickListener {
                listener?.onAddPage()
            }
        } else {
            binding.layoutContainer.setOnClickListener(null)
        }

        setPaginationLayout(type)
        setPaginationUi(type)
    }

    /**
     * Applies the value to the container's end margin, raised to at least 20dp; for example, a
     * value of 0 gives 20dp in pixels. If the container's params are not margin params, nothing
     * changes.
     */
    fun setStartMargin(startMargin: Int) {
        (binding.layoutContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
            params.marginEnd = max(startMargin, dpToPxInt(20))
            binding.layoutContainer.layoutParams = params
        }
    }

    /**
     * Builds a new popup on each call, so nothing from an earlier popup carries over; the page
     * area shows as expanded for as long as this popup is open.
     */
    fun showPagePopup(pages: List<TrackHeaderPageItem>, isSolvableTrack: Boolean) {
        setExpand(true)

        val popupBinding = ViewTrackHeaderPagePopupBinding.inflate(LayoutInflater.from(context))

        val popupWidth = dpToPxInt(200)

        val popupWindow = PopupWindow(popupBinding.root, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply {
                // Focusable and outside-touchable together let a tap outside the popup close it,
                // which then runs the dismiss listener.
                elevation = 10f.dpToPxSystem()
                isFocusable = true
                isOutsideTouchable = true
            }

        popupBinding.apply {
            // The filter switch and the empty message appear only for solvable tracks; for other
            // tracks filterPages returns every page.
            groupUnsolovedOnly.isVisible = isSolvableTrack
            tvNoContents.isVisible = isSolvableTrack && filterPages(pages, this@TrackHeaderPaginationView, isSolvableTrack).isEmpty()

            switchUnsolvedOnly.setChecked(showUnsolvedOnly, false)

            // A page tap reports the item and then dismisses the popup, which collapses the page
            // area through the dismiss listener.
            val adapter = PageListAdapter(filterPages(pages, this@TrackHeaderPaginationView, isSolvableTrack), {
                listener?.onPageClicked(it)
                popupWindow.dismiss()
            }, isSolvableTrack)
            rvPages.adapter = adapter

            // Flips the shared flag instead of reading the switch, then filters the full original
            // list again; for example, three pages with one unsolved leave one item when the
            // filter is on, and the empty message shows if none are unsolved.
            switchUnsolvedOnly.setOnClickListener {
                showUnsolvedOnly = !showUnsolvedOnly
                switchUnsolvedOnly.setChecked(showUnsolvedOnly, true)

                val filteredPages = filterPages(pages, this@TrackHeaderPaginationView, isSolvableTrack)
                tvNoContents.isVisible = isSolvableTrack && filteredPages.isEmpty()
                adapter.updateItems(filteredPages)
            }
        }

        popupWindow.showAsDropDown(binding.layoutContainer, 0, dpToPxInt(8))
        // Restores the collapsed arrow and outline whenever the popup closes, whether from a page
        // tap or an outside tap.
        popupWindow.setOnDismissListener { collapse(this) }
    }

    /**
     * Public so that TrackHeaderView can call it after writing currentPage and totalPages
     * directly. Example: page 1 of 5 with BOTH enables only next; page 5 of 5 enables only
     * previous; with PREV, next stays disabled on every page.
     */
    fun updateButtons() {
        binding.ivPrev.isEnabled = moveDirection != MoveDirection.NEXT && currentPage > 1
        binding.ivNext.isEnabled = moveDirection != MoveDirection.PREV && currentPage < totalPages
    }

    /**
     * Swaps the arrow icon and the outline colour (gray200 when expanded, gray75 when collapsed);
     * the stroke width is 1dp in both cases.
     */
    private fun setExpand(isExpand: Boolean) {
        binding.run {
            ivExpand.bindImageResource(if (isExpand) R.drawable.ic_arrow_up_black else R.drawable.ic_arrow_down_black)

            val (color, width) = if (isExpand) {
                root.context.getColorCompat(R.color.gray200) to 1f.dpToPxRounded
            } else {
                root.context.getColorCompat(R.color.gray75) to 1f.dpToPxRounded
            }

            // The outline is the second layer of the ripple background; skip it if the background differs.
            runCatching {
                (layoutPage.background as RippleDrawable).getDrawable(1) as GradientDrawable
            }
                .getOrNull()
                ?.setStroke(width, color)
        }
    }

    /**
     * Reads the filter flag only from this view's own SavedState; any other state goes to the
     * superclass unchanged.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            showUnsolvedOnly = state.showUnsolvedOnly
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Wraps the superclass state so that part is restored first; requireNotNull throws if the
     * superclass returns null.
     */
    override fun onSaveInstanceState(): Parcelable {
        return SavedState(requireNotNull(super.onSaveInstanceState())).apply {
            showUnsolvedOnly = this@TrackHeaderPaginationView.showUnsolvedOnly
        }
    }

    /**
     * Rebuilds the constraints of the three children for the given mode. TEXT places previous,
     * page area and next in order from the container's start. BUTTON places them leftward from
     * next, giving page area, previous, next.
     */
    private fun setPaginationLayout(type: PaginationType) {
        ConstraintSet().run {
            clone(binding.layoutContainer)

            when(type) {
                PaginationType.TEXT -> {
                    clear(binding.ivPrev.id, ConstraintSet.END)
                    connect(binding.ivPrev.id, ConstraintSet.START, binding.layoutContainer.id, ConstraintSet.START)
                    clear(binding.layoutPage.id, ConstraintSet.END)
                    connect(binding.layoutPage.id, ConstraintSet.START, binding.ivPrev.id, ConstraintSet.END)
                    connect(binding.ivNext.id, ConstraintSet.START, binding.layoutPage.id, ConstraintSet.END)

                    applyTo(binding.layoutContainer)

                    // Width and margin are set after applyTo, because applyTo writes the set's
                    // cloned sizes and margins back into each child's params and would overwrite
                    // earlier edits. TEXT uses a fixed 72dp page area with no end margin.
                    binding.layoutPage.run {
                        layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                            marginEnd = 0
                            width = dpToPxInt(72)
                        }
                    }

                    binding.ivPrev.run { layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply { marginEnd = dpToPxInt(0) } }

                    // With weight 0 the total label keeps its natural width inside its linear
                    // layout; BUTTON mode sets weight 1 so the label takes the space left in the
                    // wider area.
                    binding.tvTotal.run {
                        layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                            weight = 0f
                        }
                    }
                }
                PaginationType.BUTTON -> {
                    clear(binding.ivPrev.id, ConstraintSet.START)
                    connect(binding.ivPrev.id, ConstraintSet.END, binding.ivNext.id, ConstraintSet.START)
                    clear(binding.layoutPage.id, ConstraintSet.START)
                    connect(binding.layoutPage.id, ConstraintSet.END, binding.ivPrev.id, ConstraintSet.START)
                    // Only the start side of next is cleared; next keeps its other constraints
                    // from the cloned layout, and previous and the page area are placed relative
                    // to it.
                    clear(binding.ivNext.id, ConstraintSet.START)

                    applyTo(binding.layoutContainer)

                    // BUTTON uses a 108dp page area with 12dp before previous and 8dp between
                    // previous and next.
                    binding.layoutPage.run {
                        layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                            marginEnd = dpToPxInt(12)
                            width = dpToPxInt(108)
                        }
                    }

                    binding.ivPrev.run { layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply { marginEnd = dpToPxInt(8) } }

                    binding.tvTotal.run {
                        layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                            weight = 1f
                        }
                    }
                }
            }
        }
    }

    /**
     * BUTTON mode gets the outlined background that setExpand recolours later. TEXT mode removes
     * it, so setExpand's cast then fails inside runCatching and the stroke update is skipped.
     */
    private fun setPaginationUi(type: PaginationType) {
        when(type) {
            PaginationType.TEXT -> {
                binding.layoutPage.background = null
                binding.ivExpand.isVisible = false
            }
            PaginationType.BUTTON -> {
                binding.layoutPage.background = ContextCompat.getDrawable(context, R.drawable.layout_background_round_outline_large_gray75_gray200)
                binding.ivExpand.isVisible = true
            }
        }
    }

    enum class PaginationType {
        TEXT, BUTTON
    }

    companion object {
        const val DEFAULT_PAGE = 0

        enum class MoveDirection {
            PREV, NEXT, BOTH
        }

        /**
         * Entry point used by the popup's dismiss listener to reach the private setExpand.
         */
        fun collapse(paginationView: TrackHeaderPaginationView) {
            paginationView.setExpand(false)
        }

        // Drops solved pages while the unsolved-only filter is on for a solvable track.
        private fun filterPages(pages: List<TrackHeaderPageItem>, view: TrackHeaderPaginationView, isSolvableTrack: Boolean) = ArrayList<TrackHeaderPageItem>()
            .apply {
                // Copies pages into a new list in their original order. A page is dropped only
                // when the track is solvable, the filter is on and the page is solved; for a track
                // that is not solvable, every page stays whatever the flag says.
                pages.forEach { page ->
                    val isVisible = !isSolvableTrack || !view.showUnsolvedOnly || !page.isSolved

                    if (isVisible) {
                        add(page)
                    }
                }
            }
    }

    /**
     * Holds only the filter flag on top of the superclass state; writeToParcel and the parcel
     * constructor must use the same order.
     */
    class SavedState: BaseSavedState {
        var showUnsolvedOnly = false

        constructor(superState: Parcelable) : super(superState)

        /**
         * Reads the flag after the superclass has read its own part, matching writeToParcel, which
         * writes the flag last; any int other than 1 reads as false.
         */
        constructor(source: Parcel) : super(source) {
            this.showUnsolvedOnly = source.readInt() == 1
        }

        override fun toString(): String {
            return "showUnsolvedOnly: $showUnsolvedOnly"
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)

            out.writeInt(if (showUnsolvedOnly) 1 else 0)
        }

        /**
         * Named CREATOR so the Parcelable machinery can find it on the class when rebuilding saved
         * states.
         */
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(source: Parcel): SavedState {
                return SavedState(source)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
