/*
 * Splits an ordered list of drawing points into strokes. A new stroke starts whenever the number
 * in the second-to-last underscore part of pointId changes.
 */
@file:JvmName("DrawingPointModelKt")

package com.tortario.qanda.problemsolving.answer.model

import android.graphics.PointF
import logging.Logger

/**
 * Returns null for an empty list. For ids ending "_1_0", "_1_1" and "_2_0", the result is
 * [[p1,p2],[p3]]. If an id fails to parse, the error is logged and only the strokes finished
 * before it are returned.
 */
internal fun ArrayList<DrawingPointModel>.groupPoints(): ArrayList<ArrayList<PointF>>? {
    if (isEmpty()) return null

    val strokes = arrayListOf<ArrayList<PointF>>()
    try {
        var prevClass = 0
        var stroke = arrayListOf<PointF>()
        forEach {
            val clazz = it.pointId.split("_")[it.pointId.split("_").size - 2].toInt()
            if (clazz != prevClass) {
                if (stroke.isNotEmpty()) strokes.add(stroke)
                stroke = arrayListOf()
                prevClass = clazz
            }
            stroke.add(PointF(it.x, it.y))
        }
        strokes.add(stroke)
    } catch (e: Throwable) {
        Logger.d(e)
    }

    return strokes
}
