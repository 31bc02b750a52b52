/*
 * Places a dialog view relative to an anchor rectangle and moves it under a drag, optionally
 * animating it back inside a bounding area. setup must run first, because the lateinit view,
 * moveArea and positionMode are read by every other method. computePosition only returns a point
 * and does not move the view. A drag is startDrag at touch-down followed by dragTo for each move.
 */
package com.tortario.qanda.baseapp.ui.dialog

import android.graphics.PointF
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import javax.inject.Inject

class DialogPositioner @Inject constructor() {
    lateinit var view: View
    lateinit var moveArea: Rect
    lateinit var positionMode: PositionMode
    var dragging: Boolean = false
    var viewStartX: Float = 0f
    var viewStartY: Float = 0f
    var touchStartX = 0f
    var touchStartY = 0f

    /**
     * Aligns the view to positionMode.base using integer math, so halves truncate. With CENTER,
     * anchor left 100, right 300 and width 50 give x = 200 - 25 = 175.
     */
    fun computePosition(): PointF {
        val anchor = positionMode.base
        var x = 0
        var y = 0

        // LEFT and RIGHT put the view just outside the anchor, and INNER_LEFT and INNER_RIGHT put
        // it inside; anchor left 100 and width 50 give LEFT 50 and INNER_LEFT 100.
        when (positionMode.positionX) {
            PositionMode.PositionX.LEFT -> {
                x = anchor.left - view.width
            }
            PositionMode.PositionX.RIGHT -> {
                x = anchor.right
            }
            PositionMode.PositionX.CENTER -> {
                x = (anchor.right + anchor.left) / 2 - view.width / 2
            }
            PositionMode.PositionX.INNER_LEFT -> {
                x = anchor.left
            }
            PositionMode.PositionX.INNER_RIGHT -> {
                x = anchor.right - view.width
            }
        }

        when (positionMode.positionY) {
            PositionMode.PositionY.INNER_TOP -> {
                y = anchor.top
            }
            PositionMode.PositionY.INNER_BOTTOM -> {
                y = anchor.bottom - view.height
            }
            PositionMode.PositionY.CENTER -> {
                y = (anchor.bottom + anchor.top) / 2 - view.height / 2
            }
        }

        return PointF(x.toFloat(), y.toFloat())
    }

    fun setup(view: FrameLayout, moveArea: Rect, positionMode: PositionMode) {
        this.view = view
        this.moveArea = moveArea
        this.positionMode = positionMode
    }

    fun startDrag(touchX: Float, touchY: Float) {
        viewStartX = view.x
        viewStartY = view.y

        touchStartX = touchX
        touchStartY = touchY
    }

    fun dragTo(x: Float, y: Float, animate: Boolean) {
        // The view moves by the finger's travel since startDrag: a touch going from 100 to 130
        // with viewStartX 50 gives newX 80.
        val deltaX = x - touchStartX
        val deltaY = y - touchStartY

        var newX = viewStartX + deltaX
        var newY = viewStartY + deltaY

        view.x = newX
        view.y = newY
        // Only the animated path clamps, so without it the view may stay outside moveArea.
        if (animate) {
            var endX = view.x
            var endY = view.y

            // Keep the view inside moveArea
            if (moveArea.left > view.x) {
                endX = moveArea.left.toFloat()
            } else if (moveArea.right - view.width < view.x) {
                endX = (moveArea.right - view.width).toFloat()
            }

            if (moveArea.top > view.y) {
                endY = moveArea.top.toFloat()
            } else if (moveArea.bottom - view.height < view.y) {
                endY = (moveArea.bottom - view.height).toFloat()
            }

            view.animate()
                .x(endX)
                .y(endY)
                .setInterpolator(FastOutSlowInInterpolator())
                .start()
        }
    }
}
