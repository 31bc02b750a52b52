/*
 * Inflates a header layout as the first child at full width and wrap-content height, and can
 * collapse any given view with an animation. animateCollapse measures the view's full height
 * first. CollapseAnimation then shrinks that height frame by frame and hides the view on the last
 * frame.
 */
package com.tortario.qanda.tools.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.LinearLayout
import com.tortario.qanda.R

class ExpandableLayout(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    companion object {
        const val zeroValue: Int = 0
    }

    /**
     * Shrinks the view linearly from height to zero. For 200 px at interpolatedTime 0.25 the
     * height is 200-50=150. On the final frame the view is set to GONE instead of being given
     * height 0.
     */
    private class CollapseAnimation(
        private val view: View,
        private val height: Int
    ) : Animation() {

        /**
         * Declares that the animation alters the view's bounds, since each frame edits its layout
         * height.
         */
        override fun willChangeBounds() = true

        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            if (interpolatedTime == 1f) {
                view.visibility = View.GONE
            } else {
                view.layoutParams.height = height - (height * interpolatedTime).toInt()
                view.requestLayout()
            }
        }
    }

    var parnetView: View

    var contentView: View? = null
    var footerView: View? = null

    init {
        parnetView = LayoutInflater.from(context).inflate(R.layout.item_coin_expand_header, null)

        addView(
            parnetView,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        )
    }

    fun animateCollapse(contentView: View) {
        // Measures at the current width with unconstrained height, so the collapse starts from the
        // full content height.
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(contentView.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(zeroValue, View.MeasureSpec.UNSPECIFIED)
        )
        val initHeight = contentView.measuredHeight

        val parentViewAnim = CollapseAnimation(contentView, initHeight)
        // Duration is one millisecond per dp of height, so 300 px at density 2 gives 150 ms.
        val parentViewDuration = (initHeight / contentView.context.resources.displayMetrics.density).toLong()

        parentViewAnim.duration = parentViewDuration
        contentView.startAnimation(parentViewAnim)
    }
}
