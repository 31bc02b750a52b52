/*
 * Shows a header row with an arrow and, below it, one body view that the arrow slides open and
 * closed. The header is inflated and added at construction, but its arrow only responds after
 * setupExpandable attaches a body. Opening measures the body and grows its height frame by frame
 * to that size; closing shrinks it and then hides it. The header's selected flag records which
 * state is showing, and two public fields hold the open pair so that opening can close a
 * previously recorded pair.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.rank.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ImageView
import android.widget.LinearLayout
import com.tortario.qanda.R

class ExpandableLayout(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Inflated without a parent, so its layout params come from the addView calls rather than from
     * the layout file's root.
     */
    private val headerView =
        LayoutInflater.from(context).inflate(R.layout.item_coin_expand_header, null)

    /**
     * Header and body of the recorded open pair. Both are set on expand and cleared on collapse.
     */
    var openHeader: View? = null
    var openChildView: View? = null

    init {
        addView(
            headerView, LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
        )
    }

    private class ExpandAnimation(
        private val view: View,
        private val height: Int,
        private val func: () -> Unit
    ) : Animation() {
        override fun applyTransformation(
            interpolatedTime: Float,
            t: Transformation
        ) {
            // Height grows linearly with progress, so a 200 px target is 100 px halfway. On the
            // last frame it switches to WRAP_CONTENT so the body can still resize when its content
            // changes.
            view.layoutParams.height =
                if (interpolatedTime == 1f) {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    (height * interpolatedTime).toInt()
                }
            view.requestLayout()
            // The callback runs on every frame, not only when the animation ends.
            func()
        }

        override fun willChangeBounds(): Boolean {
            return true
        }
    }

    private class CollapseAnimation(
        private val view: View,
        private val height: Int
    ) : Animation() {
        override fun applyTransformation(
            interpolatedTime: Float,
            t: Transformation
        ) {
            // The last frame hides the view instead of setting its height to 0. Before that, a 200
            // px view is 150 px a quarter of the way in.
            if (interpolatedTime == 1f) {
                view.visibility = View.GONE
            } else {
                view.layoutParams.height = height - (height * interpolatedTime).toInt()
                view.requestLayout()
            }
        }

        override fun willChangeBounds(): Boolean {
            return true
        }
    }

    private fun collapse(view: View) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val initialHeight = view.measuredHeight
        val a = CollapseAnimation(view, initialHeight)
        // The duration in milliseconds equals the height in dp, so 300 px at density 2 gives 150
        // ms and any body moves at the same speed.
        a.duration = (initialHeight / view.context.resources.displayMetrics.density).toLong()
        view.startAnimation(a)
    }

    private fun expand(view: View, func: () -> Unit) {
        // The body is gone and may never have been laid out, so it is measured at this layout's
        // width, which it matches.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val targetHeight = view.measuredHeight
        // Set to 1 px before it becomes visible, so it does not show at an old or full height
        // before the first frame.
        view.layoutParams.height = 1
        view.visibility = View.VISIBLE
        val a = ExpandAnimation(view, targetHeight, func)
        a.duration = (targetHeight / view.context.resources.displayMetrics.density).toLong()
        view.startAnimation(a)
    }

    fun setupExpandable(
        view: View,
        func: () -> Unit
    ) {
        // Drops the body from any earlier call. The header is added back first so that the body
        // always follows it.
        removeAllViews()
        // The header layout must contain iv_down, or the !! throws.
        val ivDown: ImageView = headerView.findViewById(R.id.iv_down)!!
        addView(
            headerView, LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
        )

        ivDown.setImageResource(R.drawable.triangle_up)
        ivDown.setOnClickListener {
            // selected open 상태
            if (headerView.isSelected) {
                ivDown.setImageResource(R.drawable.triangle_up)
                collapse(view)
                headerView.isSelected = false
                openHeader = null
                openChildView = null
            } else {
                ivDown.setImageResource(R.drawable.triangle_down)
                expand(view, func)
                headerView.isSelected = true
                // A previously recorded pair is collapsed and deselected before this one is
                // recorded as open.
                if (openHeader != null) {
                    collapse(
                        openChildView!!
                    )
                    openHeader!!.isSelected = false
                }
                openHeader = headerView
                openChildView = view
            }
        }

        view.visibility = View.GONE
        addView(
            view, LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
        )
    }


}
