/*
 * Wraps a scrollable child inside a ViewPager2 and decides, for each touch gesture, whether the
 * child or the pager handles it. The nearest ViewPager2 ancestor supplies the orientation. On
 * ACTION_DOWN the host blocks ancestors from intercepting. On the first move past the touch slop,
 * it either keeps that block or releases it. A child that cannot scroll either way along the
 * pager's axis is left alone, so the pager behaves as usual.
 */
package com.tortario.qanda.baseapp.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

class NestedScrollableHost @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private var touchSlop = 0
    private var initialX = 0f
    private var initialY = 0f

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * Only the first child is checked for scrolling.
     */
    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    private val parentViewPager: ViewPager2?
        get() {
            // Walks up through parents that are Views until it finds a ViewPager2. Returns null if
            // there is none.
            var v =  parent?.takeIf { it is View } as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent?.takeIf { it is View } as? View
            }
            return v as? ViewPager2
        }

    private fun canScroll(delta: Float, direction: Int): Boolean {
        // The sign is negated: a delta of 10 checks canScrollVertically(-1). For direction 0 the
        // child is checked horizontally.
        val d = -sign(delta).toInt()
        return when (direction) {
            0 -> child?.canScrollHorizontally(d) ?: false
            1 -> child?.canScrollVertically(d) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        parentViewPager?.run {
            val orientation = orientation
            if (!canScroll(-1f, orientation) && !canScroll(1f, orientation))
                return@run
            if (e.action == MotionEvent.ACTION_DOWN) {
                initialX = e.x
                initialY = e.y
                this@NestedScrollableHost.parent.requestDisallowInterceptTouchEvent(true)
            } else if (e.action == MotionEvent.ACTION_MOVE) {
                val dx = e.x - initialX
                val dy = e.y - initialY
                val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

                // Movement along the pager's axis counts half. On a horizontal pager, dx 40 and dy
                // 25 give 20 against 25, so the drag is treated as vertical and handed back to the
                // ancestors.
                val scaledDx = dx.absoluteValue * if (isVpHorizontal) .5f else 1f
                val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else .5f

                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    if (isVpHorizontal == (scaledDy > scaledDx)) {
                        this@NestedScrollableHost.parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // Along the pager's axis, the child keeps the gesture while it can still
                        // scroll in the drag direction. Once it reaches its end, the pager may
                        // take over.
                        if (canScroll(if (isVpHorizontal) dx else dy, orientation)) {
                            this@NestedScrollableHost.parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            this@NestedScrollableHost.parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }

        return super.onInterceptTouchEvent(e)
    }
}
