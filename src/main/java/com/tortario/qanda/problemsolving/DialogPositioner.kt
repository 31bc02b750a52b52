/*
 * Moves a view by drag gestures and computes where to place it next to an anchor rectangle. setup
 * must run before any other call, because view, moveArea and positionMode are lateinit and throw
 * if read unset. beginDrag records the view's start position and the touch point. dragTo then
 * shifts the view by the touch delta and, when animate is true, animates it to the nearest spot
 * inside moveArea. calculatePosition turns the positionMode choices into a top-left point.
 */
package com.tortario.qanda.problemsolving

import android.graphics.PointF
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import com.tortario.qanda.problemsolving.PositionMode.PositionX
import com.tortario.qanda.problemsolving.PositionMode.PositionY
import w4.b_2

class DialogPositioner {
    private lateinit var view: View
    private lateinit var moveArea: Rect
    private lateinit var positionMode: PositionMode
    /**
     * startX and startY are the view position at beginDrag, and downX and downY are the touch
     * point then, so dragTo moves by deltas rather than absolute coordinates.
     */
    private var startX = 0f
    private var startY = 0f
    private var downX = 0f
    private var downY = 0f
    var dragging = false
        private set

    fun setup(view: FrameLayout, moveArea: Rect, positionMode: PositionMode) {
        this.view = view
        this.moveArea = moveArea
        this.positionMode = positionMode
    }

    fun beginDrag(x: Float, y: Float) {
        startX = view.x
        startY = view.y
        downX = x
        downY = y
    }

    fun dragTo(x: Float, y: Float, animate: Boolean) {
        val dx = x - downX
        val dy = y - downY

        // Example: a view at x 100 touched at 50 and dragged to 80 lands at 130.
        view.x = startX + dx
        view.y = startY + dy

        if (animate) {
            var tx = view.x
            var ty = view.y

            // Keep the view inside the move area
            if (moveArea.left.toFloat() > tx) {
                tx = moveArea.left.toFloat()
            } else if (moveArea.right - view.width < tx) {
                tx = moveArea.right - view.width.toFloat()
            }

            if (moveArea.top.toFloat() > ty) {
                ty = moveArea.top.toFloat()
            } else if (moveArea.bottom - view.height < ty) {
                ty = moveArea.bottom - view.height.toFloat()
            }

            view
                .animate()
                .x(tx)
                .y(ty)
                .setInterpolator(b_2())
                .start()
        }
    }

    fun calculatePosition(): PointF {
        // Rect fields are Ints, so halves round down: base left 0, right 101 and width 50 give 50
        // - 25 = 25. LEFT and RIGHT put the view outside base, and the INNER_ choices align it
        // inside.
        val x = when (positionMode.positionX) {
            PositionX.CENTER -> positionMode.base.run {
                (right + left) / 2 - view.width / 2
            }
            PositionX.LEFT -> positionMode.base.left - view.width
            PositionX.RIGHT -> positionMode.base.right
            PositionX.INNER_LEFT -> positionMode.base.left
            PositionX.INNER_RIGHT -> positionMode.base.right - view.width
        }
        // Y has no outside choices, only the center or an inner edge.
        val y = when (positionMode.positionY) {
            PositionY.CENTER -> positionMode.base.run {
                (bottom + top) / 2 - view.height / 2
            }
            PositionY.INNER_TOP -> positionMode.base.top
            PositionY.INNER_BOTTOM -> positionMode.base.bottom - view.height
        }

        return PointF(x.toFloat(), y.toFloat())
    }
}
