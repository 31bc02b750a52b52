/*
 * Draws the search icon over the bottom navigation bar, scaled around its own centre. setExpanded
 * chooses between the horizontal centre and the middle of the right quarter. animateScale runs the
 * scale between 0 and 1 over 200 ms and does not move the icon. The position and scale are
 * combined in onDraw on each invalidate. An insets listener installed at construction removes
 * start and end padding.
 */
package com.tortario.qanda.baseapp.ui

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.animation.AccelerateInterpolator
import androidx.core.view.ViewCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.appcompat.content.res.AppCompatResources
import com.tortario.qanda.baseapp.R

/**
 * Bottom navigation that draws a scalable circle icon over the centre or the right item.
 */
class CustomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : BottomNavigationView(context, attrs) {

    /**
     * Selects the icon position only; animateScale's parameter of the same name shadows this field
     * and does not change it.
     */
    private var expanded = false
    private var cachedWidth: Int? = null
    private var cachedHeight: Int? = null
    /**
     * 1 draws the icon at full size and 0 makes it vanish. Starting at 1 keeps the icon visible
     * before any animation runs.
     */
    private var scale = 1F

    init {
        setupInsets()
    }

    private fun updateScale(animator: ValueAnimator) {
        // The key must match the property name given in animateScale; the cast holds because
        // ofFloat yields Float values.
        scale = animator.getAnimatedValue("ANIKEY") as Float
        invalidate()
    }

    /**
     * true grows the icon from 0 to 1 and false shrinks it from 1 to 0, always starting from the
     * endpoint rather than the current scale. Each call creates a new animator without cancelling
     * earlier ones, so overlapping calls both write scale.
     */
    fun animateScale(expanded: Boolean) {
        val valueHolder: PropertyValuesHolder =
            PropertyValuesHolder.ofFloat(
                "ANIKEY", if (expanded) 0f else 1f, if (expanded) 1f else 0f
            )

        ValueAnimator().apply {
            setValues(valueHolder)
            duration = 200
            interpolator = AccelerateInterpolator()
            addUpdateListener { animation ->
                updateScale(animation)
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val circle = AppCompatResources.getDrawable(context, R.drawable.ic_navi_search)
                ?: return

        if (cachedWidth == null) cachedWidth = width
        if (cachedHeight == null) cachedHeight = height

        // save and restore confine the scale to the icon, so later drawing on this canvas is not
        // scaled.
        canvas.save()
        var circleLeft = 0
        var circleTop = 0
        var circleRight = 0
        var circleBottom = 0

        if (expanded) {
            circleLeft = width - (width / 4) / 2 - circle.intrinsicWidth / 2
            // The icon is centred vertically, then raised by a quarter of the space left beside
            // the item icon size. Example: height 168, itemIconSize 72 and icon height 96 give top
            // 84 - 48 - 24 = 12 and bottom 84 + 48 - 24 = 108.
            circleTop = height / 2 - circle.intrinsicHeight / 2 - (height - itemIconSize) / 4
            circleRight = width - (width / 4) / 2 + circle.intrinsicWidth / 2
            circleBottom = (height / 2) + (circle.intrinsicHeight / 2) - (height - itemIconSize) / 4
        } else {
            circleLeft = (width) / 2 - circle.intrinsicWidth / 2
            circleTop = height / 2 - circle.intrinsicHeight / 2 - (height - itemIconSize) / 4
            circleRight = (width) / 2 + circle.intrinsicWidth / 2
            circleBottom = (height / 2) + (circle.intrinsicHeight / 2) - (height - itemIconSize) / 4
        }

        circle.setBounds(
            circleLeft,
            circleTop,
            circleRight,
            circleBottom
        )

        // Pivoting on the bounds' centre keeps the icon centred in place as it shrinks or grows.
        canvas.scale(
            scale,
            scale,
            ((circleLeft + circleRight) / 2).toFloat(),
            ((circleTop + circleBottom) / 2).toFloat()
        )

        circle.draw(canvas)
        canvas.restore()
    }

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
        invalidate()
    }

    private fun setupInsets() {
        // Each time insets are applied, start and end padding are set to 0 and top and bottom
        // padding are kept; the insets are returned unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(this) { root, insets ->
            ViewCompat.setPaddingRelative(
                root, 0, root.paddingTop, 0, root.paddingBottom
            )
            insets
        }
        // Requests an insets pass right away so the listener runs without waiting for the next
        // one.
        ViewCompat.requestApplyInsets(this)
    }

    companion object
}
