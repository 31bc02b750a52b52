/*
 * Turns touches on an OmrSubjectiveCanvas into strokes or erasures by writing the canvas's
 * internal fields directly. Input is dropped when the canvas is not drawable, or when the first
 * pointer is not a stylus and finger mode is off, yet every event is still consumed. In pen mode,
 * down, move and up build currentPath and currentPoints and commit them to pathPointList on up. In
 * eraser mode, each move deletes whole strokes near the touch, and the drawing listener hears
 * about each gesture that ends with up.
 */
package com.tortario.qanda.problemsolving.omr

import android.graphics.Path
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import kotlin.math.pow
import kotlin.math.sqrt

class OmrSubjectiveCanvasTouchListener(private val canvas: OmrSubjectiveCanvas) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (!canvas.drawable) return true
        val toolType = event.getToolType(0)
        // Only the first pointer's tool type is checked.
        if (toolType != MotionEvent.TOOL_TYPE_STYLUS && !canvas.fingerMode) return true
        canvas.touchX = event.x
        canvas.touchY = event.y
        // Matches on raw action, so pointer-down and pointer-up events change nothing; a cancel
        // drops the unfinished stroke.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (canvas.penMode) {
                    // A new list each time, so the list committed on the previous up is never
                    // changed again.
                    canvas.currentPoints = mutableListOf()
                    canvas.currentPoints.add(PointF(canvas.touchX, canvas.touchY))
                    canvas.currentPath.moveTo(canvas.touchX, canvas.touchY)
                } else {
                    // Nothing is erased on down; the first erasure happens on the first move.
                    canvas.erasing = true
                }
                canvas.lastX = canvas.touchX
                canvas.lastY = canvas.touchY
            }
            MotionEvent.ACTION_MOVE -> {
                if (canvas.penMode) {
                    canvas.currentPoints.add(PointF(canvas.touchX, canvas.touchY))
                    // The control point is the previous touch and the end is the midpoint, so last
                    // (0, 0) and touch (10, 20) give quadTo(0, 0, 5, 10).
                    canvas.currentPath.quadTo(
                        canvas.lastX,
                        canvas.lastY,
                        (canvas.lastX + canvas.touchX) / 2,
                        (canvas.lastY + canvas.touchY) / 2
                    )
                } else {
                    canvas.erasing = true
                    val touchX = canvas.touchX
                    val touchY = canvas.touchY
                    // Remove every stroke that has a point inside the eraser circle
                    val intersectingPaths = ArrayList<Path>()
                    for ((path, pointList) in canvas.pathPointList) {
                        for (point in pointList) {
                            val distance = sqrt(
                                (point.x - touchX).pow(2) +
                                        (point.y - touchY).pow(2)
                            )
                            // strokeWidth is an Int, so strokeWidth / 2 is integer division: 5 px
                            // gives 2, for a threshold of 20 px. Only sampled points are tested,
                            // not the segments between them.
                            if (distance < 18f + OmrSubjectiveCanvas.strokeWidth / 2) {
                                intersectingPaths.add(path)
                                break
                            }
                        }
                    }
                    // Removal runs after the scan has finished with the map.
                    for (path in intersectingPaths) {
                        canvas.pathPointList.remove(path)
                    }
                }
                canvas.lastX = canvas.touchX
                canvas.lastY = canvas.touchY
                canvas.invalidate()
            }
            MotionEvent.ACTION_UP -> {
                if (canvas.penMode) {
                    canvas.currentPoints.add(PointF(canvas.touchX, canvas.touchY))
                    // The live list is stored as is; the next down replaces currentPoints instead
                    // of clearing it.
                    canvas.pathPointList[canvas.currentPath] = canvas.currentPoints
                }
                canvas.erasing = false
                canvas.currentPath = Path()
                // Called after an eraser gesture too, even when nothing was removed.
                canvas.drawingListener?.onDrawingChanged()
                canvas.invalidate()
            }
            MotionEvent.ACTION_CANCEL -> {
                // The listener is not told, and currentPoints keeps the dropped stroke's points
                // until the next down.
                canvas.erasing = false
                canvas.currentPath = Path()
                canvas.invalidate()
            }
        }
        return true
    }
}
