/*
 * Maps a point to fractions of the page rect, e.g. left 100 and width 200 turn x 200 into 0.5.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.util

import android.graphics.PointF
import android.graphics.Rect

fun toRatePoint(pageRect: Rect, x: Float, y: Float) = PointF(
    (x - pageRect.left) / pageRect.width(),
    (y - pageRect.top) / pageRect.height()
)
