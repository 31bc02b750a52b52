@file:JvmName("FreeDrawHelperKt")

package com.tortario.qanda.baseapp.ui.camera

import android.graphics.PointF

/**
 * Points are compared by exact float equality. For example, [(1,2),(1,2)] gives true and
 * [(1,2),(1,2.01)] gives false.
 */
fun ArrayList<PointF>.allPointsCoincide(): Boolean {
    val points = this

    // there are no points, return false
    if (points.isEmpty()) {
        return false
    }

    // there is only one point, return true
    if (points.size == 1) {
        return true
    }

    // a point differs from the previous one, return false
    for (i in 1 until points.size) {
        if (
            (points[i - 1].x != points[i].x) ||
            (points[i - 1].y != points[i].y)
        ) {
            return false
        }
    }

    return true
}
