/*
 * Custom view that shows a row of unselected dots with one selected dot drawn on top, which a
 * spring animation slides along the row. Dot size, spacing, drawables and count come from styled
 * attributes in init. setCount rebuilds the row, and DotSelectRunnable later drives
 * springAnimation using the left offsets of dotContainer's children.
 */
package com.tortario.qanda.baseapp.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import com.tortario.qanda.baseapp.R
import com.tortario.qanda.baseapp.util.dpToPx

class SimpleDotsIndicator(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    val dotContainer = LinearLayout(context)
    /**
     * Animates the selected dot's translationX, and its spring rests at 0, which is the first
     * dot's position.
     */
    val springAnimation: SpringAnimation

    private var dotSize: Int = 0
    private var dotSpacing: Int = 0
    private var selectedDotRes = 0
    private var unselectedDotRes = 0
    var dotCount = 0

    init {
        context.theme
            .obtainStyledAttributes(attrs, R.styleable.attrsGroupM, 0, 0)
            .apply {
                try {
                    // Size defaults to 10dp and spacing to 6dp when the attributes are absent.
                    dotSize = getDimension(3, dpToPx(10).toFloat()).toInt()
                    dotSpacing = getDimension(4, dpToPx(6).toFloat()).toInt()
                    selectedDotRes = getResourceId(2, R.drawable.dot_selected)
                    unselectedDotRes = getResourceId(1, R.drawable.dot_unselected)
                    dotCount = getInteger(0, 0)
                } finally {
                    recycle()
                }
            }

        // The selected dot is created after the attributes are read so it gets their size and
        // drawable, and it never has a start margin.
        val currentDot = createDot(true, true)

        // init spring animation
        springAnimation = SpringAnimation(currentDot, DynamicAnimation.TRANSLATION_X)
            .apply {
                spring = SpringForce(0.0f).apply {
                    dampingRatio = 0.75f
                    stiffness = 200f
                }
            }

        addView(dotContainer, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // Added after the container so the selected dot draws above the row.
        addView(currentDot)

        if (dotCount > 0) {
            setCount(dotCount)
        }

        // The layout preview shows four dots when no count is set.
        if (isInEditMode && dotCount == 0) {
            setCount(4)
        }
    }

    private fun createDot(noMargin: Boolean, selected: Boolean): View {
        val dot = View(context)
        val layoutParams = ViewGroup.MarginLayoutParams(dotSize, dotSize)
        // The first dot in the row gets no start margin, so 3 dots of 10dp with 6dp spacing span
        // 42dp.
        if (!noMargin && dotContainer.childCount != 0) {
            layoutParams.marginStart = dotSpacing
        }
        dot.layoutParams = layoutParams
        dot.setBackgroundResource( if (selected) selectedDotRes else unselectedDotRes)

        return dot
    }

    fun setCount(count: Int) {
        dotCount = count
        dotContainer.removeAllViewsInLayout()
        for (i in 0 until  count) {
            dotContainer.addView(createDot(false, false))
        }
    }
}
