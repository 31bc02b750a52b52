/*
 * A page indicator that shows a row of unselected dots in an inner LinearLayout. One separate
 * selected dot is overlaid on the FrameLayout. Size, spacing, drawables and count come from styled
 * attributes, with defaults of 10dp, 6dp and the built-in dot drawables. animateToPage springs the
 * selected dot's translationX to the left edge of the target dot in the row.
 */
package com.tortario.baseapp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import com.tortario.baseapp.R
import com.tortario.baseapp.utils.dpToPx

class SimpleDotsIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val container: LinearLayout = LinearLayout(context)
    private val positionSpring: SpringAnimation
    private val dotSize: Int
    private val dotSpacing: Int
    private val selectedDotRes: Int
    private val unselectedDotRes: Int
    /**
     * Dot count; setCount rebuilds the row to match it.
     */
    private var count = 0

    init {
        val attributes = context.theme.obtainStyledAttributes(
            attrs, R.styleable.SimpleDotsIndicator, 0, 0
        )
        try {
            dotSize = attributes.getDimension(
                R.styleable.SimpleDotsIndicator_dotSize,
                dpToPx(10).toFloat()
            ).toInt()

            dotSpacing = attributes.getDimension(
                R.styleable.SimpleDotsIndicator_dotSpacing,
                dpToPx(6).toFloat()
            ).toInt()

            selectedDotRes = attributes.getResourceId(
                R.styleable.SimpleDotsIndicator_selectedDot,
                R.drawable.dot_selected
            )

            unselectedDotRes = attributes.getResourceId(
                R.styleable.SimpleDotsIndicator_unselectedDot,
                R.drawable.dot_unselected
            )

            count = attributes.getInteger(
                R.styleable.SimpleDotsIndicator_count, 0
            )
        } finally {
            // The typed array is recycled even if reading an attribute throws.
            attributes.recycle()
        }

        // Marked first so it gets no start margin and sits at the origin, level with the first row
        // dot.
        val selected = createDot(isFirst = true, isSelected = true)

        // Starts with a final position of 0, which is the first dot.
        positionSpring = SpringAnimation(selected, DynamicAnimation.TRANSLATION_X)
            .setSpring(SpringForce(0f)
                .setDampingRatio(SpringForce.DAMPING_RATIO_LOW_BOUNCY)
                .setStiffness(SpringForce.STIFFNESS_LOW))

        // The row is added before the selected dot, so the selected dot is drawn on top of it.
        addView(container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(selected)

        if (count > 0) {
            setCount(count)
        }
        // The layout preview shows four dots when no count attribute is given.
        if (isInEditMode && count == 0) {
            // For preview purposes only
            setCount(4)
        }
    }

    fun createDot(isFirst: Boolean = false, isSelected: Boolean = false): View {
        val view = View(context)

        val params = MarginLayoutParams(dotSize, dotSize)
        // The margin is set before the dot is added, so the row's first dot has no margin and each
        // later one has dotSpacing.
        if (!isFirst && container.childCount != 0) {
            params.marginStart = dotSpacing
        }

        view.layoutParams = params
        view.setBackgroundResource(if (isSelected) selectedDotRes else unselectedDotRes)

        return view
    }

    fun animateToPage(page: Int) {
        // Pages wrap, so page 5 with count 4 moves to dot 1. Count must be positive, since page %
        // 0 throws ArithmeticException.
        val position = page % count
        // Reads the dot's laid-out left edge, which is 0 before layout. The row sits at the frame
        // origin, so this value matches the selected dot's translation.
        val left = container.getChildAt(position).left.toFloat()
        positionSpring.animateToFinalPosition(left)
    }

    fun setCount(count: Int) {
        this.count = count

        // Clears every existing dot before adding count new unselected ones; the selected overlay
        // dot is untouched.
        container.removeAllViewsInLayout()
        for (index in 0 until count) {
            container.addView(createDot())
        }
    }
}
