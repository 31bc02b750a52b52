/*
 * Splits a flat point list into runs of PointF, starting a new run whenever the group id parsed
 * from pointId changes.
 */
package com.tortario.qanda.schoolexam.drawing.model

import android.graphics.PointF
import com.tortario.qanda.schoolexam.exception.ExceptionHandler

fun ArrayList<DrawingPointModel>.groupPoints(): ArrayList<ArrayList<PointF>>? {
    // An empty list gives null rather than an empty result.
    if (isEmpty()) return null

    val result = ArrayList<ArrayList<PointF>>()
    var points = ArrayList<PointF>()

    try {
        var groupId = 0

        forEach {
            // the group id is the second-to-last "_" segment of the point id
            val idParts = it.pointId.split("_")
            // For example, "7_3_12" splits into [7, 3, 12], and size minus 2 selects "3".
            val pointGroupId = idParts[idParts.size - 2].toInt()
            // Only neighbouring points are merged, so a group id that reappears later starts a
            // separate run.
            if (pointGroupId != groupId) {
                if (points.isNotEmpty()) result.add(points)
                points = ArrayList()
                groupId = pointGroupId
            }
            points.add(PointF(it.x, it.y))
        }
        result.add(points)
    } catch (e: Exception) {
        ExceptionHandler.handleException(e)
    }

    return result
}
