/*
 * A two-option dropdown opened and closed by its icon. Collapsed, the container shows only the
 * selected filter at index 0. Expanding adds the other filter as a second row, doubles the
 * container height and rotates the icon. Tapping that second row goes through removeOption, which
 * makes it the selection, removes it and collapses again. The expanded and animating flags gate
 * icon taps, and rows are found by position, so index 0 must stay the selected row.
 */
package com.tortario.reviewnote.ui.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get
import com.tortario.reviewnote.R
import com.tortario.reviewnote.databinding.ItemGroupFilterBinding
import com.tortario.reviewnote.databinding.ItemGroupTextviewBinding

class GroupFilter(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    private val binding = ItemGroupFilterBinding.inflate(
        LayoutInflater.from(context),
        this,
        false
    )

    private val container
        get() = binding.container

    private val icon
        get() = binding.icon

    /**
     * Set by onIconClick's toggle and reset by removeOption. The animating flag below is true from
     * the height animator's start until its end or cancel.
     */
    private var expanded = false

    private var animating = false

    private var listener: SelectListener? = null
    private val animationDuration = 200L

    /**
     * Equals sectionFilter's id. It decides which option expand offers and which filter a tapped
     * row's tag maps to.
     */
    private val sectionId = 2
    private val cardFilter = GroupFilterData(1, context.getString(R.string.reviewnote_group_card))
    private val sectionFilter = GroupFilterData(2, context.getString(R.string.reviewnote_group_section))
    private var selectedFilter: GroupFilterData = cardFilter

    init {
        addView(binding.root)
        addOption(cardFilter)
        icon.setOnClickListener {
            onIconClick()
        }
    }

    private fun onIconClick() {
        // During a running height animation the state is left alone, but the listener still hears
        // about the tap.
        if (!animating) {
            if (expanded) collapse() else expand()
            expanded = !expanded
        }
        listener?.onGroupClick(container)
    }

    private fun collapse() {
        // Drops the offered row if it is still present. After removeOption has already removed it,
        // only the height, icon and label change back.
        if (container.childCount > 1) container.removeViewAt(1)
        animateHeight(true)
        rotateIcon(true)

        (container[0] as TextView).text = selectedFilter.title
    }

    private fun expand() {
        // Offers whichever filter is not selected.
        if (selectedFilter.id == sectionId) {
            addOption(cardFilter)
        } else {
            addOption(sectionFilter)
        }
        animateHeight(false)
        rotateIcon(false)

        val mainTextview = container[0] as TextView
        mainTextview.text = selectedFilter.title
        mainTextview.setTag(R.id.tag_groupfilter_id, selectedFilter.id)
    }

    private fun animateHeight(collapsing: Boolean) {
        val currentHeight = container.height
        val animator =
            ValueAnimator.ofInt(
                currentHeight, if (collapsing) {
                    // Heights assume one row when collapsed and two when expanded: a 48 px
                    // container grows to 96 px and halves back to 48 px.
                    currentHeight / 2
                } else {
                    currentHeight * 2
                }
            )
        animator.addUpdateListener {
            // Each frame writes the animated height into the layout params and requests layout so
            // the container resizes.
            container.layoutParams.height = it.animatedValue as Int
            container.requestLayout()
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                animating = false
            }
            override fun onAnimationCancel(animation: Animator) {
                animating = false
            }
            override fun onAnimationStart(animation: Animator) {
                animating = true
            }
        })
        animator.duration = animationDuration
        animator.start()
    }

    private fun rotateIcon(collapsing: Boolean) {
        // Turns the icon from 0 to 180 degrees on expand and back from 180 to 0 on collapse.
        ObjectAnimator.ofFloat(
            icon,
            "rotation",
            if (collapsing) 180f else 0f,
            if (collapsing) 0f else 180f
        ) .run {
            duration = animationDuration
            start()
        }
    }

    private fun addOption(option: GroupFilterData) {
        // Every row, including the one added in init, reports taps to the listener and then tries
        // to become the selection.
        val homeworkReserved = ItemGroupTextviewBinding.inflate(
            LayoutInflater.from(context),
            container,
            false
        )
        homeworkReserved.root.apply {
            text = option.title
            setTag(R.id.tag_groupfilter_id, option.id)
            setOnClickListener {
                listener?.onGroupClick(container)
                removeOption(homeworkReserved)
            }
        }
        container.addView(homeworkReserved.root)
    }

    private fun removeOption(option: ItemGroupTextviewBinding) {
        val view = option.root
        // With no second row the dropdown is collapsed, so the tap changes nothing.
        val pastSelection = container.getChildAt(1) ?: return

        // The new selection is the filter whose id matches the clicked view's id tag.
        selectedFilter =
            if (view.getTag(R.id.tag_groupfilter_id) == sectionId) {
                sectionFilter
            } else {
                cardFilter
            }
        container.removeView(view)
        collapse()
        // Set here because this path collapses without going through onIconClick's toggle.
        expanded = false
    }

    interface SelectListener {
        fun onGroupClick(mainTextview: View)
        fun onExpandStateChanged(expanded: Boolean)
    }

    fun setListener(listener: SelectListener) {
        this.listener = listener
    }
}
