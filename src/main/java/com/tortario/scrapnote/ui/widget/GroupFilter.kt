/*
 * A two-option dropdown. Collapsed, the container shows one row titled with the selected option.
 * Expanding adds a row for the other option, doubles the container height and rotates the icon to
 * 180°. Collapsing removes that row, halves the height and rotates the icon back. expand and
 * collapse leave isExpanded alone, so their callers flip it afterwards. While the 200ms height
 * animation runs, isAnimating makes taps change nothing. The listener gets onContainerClicked for
 * every tap, and onExpandedChanged (true when the section option is picked) when a row tap selects
 * an option.
 */
package com.tortario.scrapnote.ui.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get
import com.tortario.scrapnote.R
import com.tortario.scrapnote.databinding.ItemGroupFilterBinding
import com.tortario.scrapnote.databinding.ItemGroupTextviewBinding

class GroupFilter(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {


    private val binding: ItemGroupFilterBinding
    private val container: LinearLayout get() = binding.container
    private val icon: ImageView get() = binding.icon
    private val animDuration = 200L
    /**
     * Equal to sectionData's id. A row tagged with 2 selects the section option.
     */
    private val subGroupId = 2
    /**
     * Must agree with the number of rows in the container: two rows when true, one when false.
     */
    var isExpanded = false
    var isAnimating = false
        private set
    private var listener: SelectListener? = null
    private val groupCardData = GroupFilterData(1, context.getString(R.string.reviewnote_group_card))
    private val sectionData = GroupFilterData(2, context.getString(R.string.reviewnote_group_section))
    /**
     * Starts as the group card option, so the first row shows the group card title.
     */
    private var selectedData = groupCardData

    init {
        binding = LayoutInflater.from(context).inflate(R.layout.item_group_filter, this, false)
            .also { addView(it) }
            .let { ItemGroupFilterBinding.bind(it) }
        addItem(selectedData)
        binding.icon.setOnClickListener { onIconClick() }
    }

    interface SelectListener {
        fun onContainerClicked(view: View)

        fun onExpandedChanged(isReview: Boolean)
    }

    fun setListener(listener: SelectListener) {
        this.listener = listener
    }

    private fun addItem(data: GroupFilterData) {
        ItemGroupTextviewBinding.inflate(LayoutInflater.from(context), container, false)
            .apply {
                root.text = data.title
                root.setTag(R.id.groupFilterTag, data.id)
                // On the open list a row picks the option its tag names (row 0 is retagged on
                // expand) and closes it; the closed row opens it. Ignored while animating, but the
                // listener is told of every tap.
                root.setOnClickListener {
                    if (!isAnimating) {
                        if (isExpanded) {
                            // Example: expanded with the section option selected, row 0 is tagged
                            // 2 and the added card row is tagged 1. Tapping the card row reads 1,
                            // so groupCardData is selected.
                            selectedData = if ((root.getTag(R.id.groupFilterTag) as Int) == subGroupId) sectionData else groupCardData
                            collapse()
                            listener?.onExpandedChanged(selectedData == sectionData)
                        } else {
                            expand()
                        }
                        isExpanded = isExpanded.not()
                    }
                    listener?.onContainerClicked(it)
                }
                binding.container.addView(root)
            }
    }

    /**
     * The icon only opens or closes the list. It never changes the selection or fires
     * onExpandedChanged.
     */
    private fun onIconClick() {
        if (!isAnimating) {
            if (isExpanded) collapse() else expand()
            isExpanded = isExpanded.not()
        }
        listener?.onContainerClicked(container)
    }

    /**
     * Needs two rows, because removeViewAt(1) fails with only one. It does not reset isExpanded.
     * Row 0 then gets the current selection's title, which may have just changed from a tap on row
     * 1.
     */
    fun collapse() {
        container.removeViewAt(1)
        animateContainerHeight(isCollapsed = true)
        animateIconRotation(isCollapsed = true)
        (container[0] as TextView).text = selectedData.title
    }

    /**
     * Adds a row for the option that is not selected. It then retags row 0 with the selected id,
     * so both rows map back to their own option on a tap.
     */
    private fun expand() {
        if (selectedData.id == subGroupId) {
            addItem(groupCardData)
        } else {
            addItem(sectionData)
        }
        animateContainerHeight(isCollapsed = false)
        animateIconRotation(isCollapsed = false)
        (container[0] as TextView).apply {
            this.text = selectedData.title
            setTag(R.id.groupFilterTag, selectedData.id)
        }
    }

    /**
     * The target comes from the current measured height. Example: a 48px single row grows to 96
     * when expanding and shrinks back to 48 when collapsing.
     */
    private fun animateContainerHeight(isCollapsed: Boolean) {
        val height = container.height
        ValueAnimator.ofInt(
            height,
            if (isCollapsed) height / 2 else height * 2
        ).apply {
            addUpdateListener(::updateContainerHeight)
            // isAnimating covers the animation from start until it ends or is cancelled. That is
            // the window in which taps are ignored.
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    isAnimating = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    isAnimating = false
                }

                override fun onAnimationCancel(animation: Animator) {
                    isAnimating = false
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
            setDuration(animDuration)
            start()
        }
    }

    private fun animateIconRotation(isCollapsed: Boolean) {
        // The icon turns 0→180 when expanding and 180→0 when collapsing.
        ObjectAnimator.ofFloat(
            icon, "rotation", if (isCollapsed) 180f else 0f, if (isCollapsed) 0f else 180f
        ).apply {
            setDuration(animDuration)
            start()
        }
    }

    /**
     * Sets an explicit pixel height on each animation frame, then asks for a new layout.
     */
    private fun updateContainerHeight(animator: ValueAnimator) {
        container.layoutParams.height = animator.animatedValue as Int
        container.requestLayout()
    }
}
