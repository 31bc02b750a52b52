/*
 * Judges whether a sampled stroke is close to a straight line by measuring how widely the
 * directions of its consecutive segments spread around their mean direction.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.util

import com.tortario.qanda.qnote.drawing.view.q_note.model.InsertRequest
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.sqrt

class StraightLineUtil {
    /**
     * A stroke counts as straight when the standard deviation of its segments' angles is under 25
     * degrees (the older version's LayerController computed this inline).
     */
    fun isStraightLine(insertNodeList: List<InsertRequest>): Boolean {
        val lastIndex = insertNodeList.size - 1
        var angleSum = 0.0
        var angleCount = 0
        // Each segment's angle uses an X difference of end minus start and a Y difference of start
        // minus end; abs folds the result into 0..180, so +30 and -30 degrees count the same.
        for (index in 0 until lastIndex) {
            val start = insertNodeList[index]
            val end = insertNodeList[index + 1]
            angleSum += abs(Math.toDegrees(atan2((start.currRelativeY - end.currRelativeY).toDouble(), (end.currRelativeX - start.currRelativeX).toDouble())))
            angleCount++
        }
        // With fewer than two requests both counts stay zero, so the mean and the deviation are
        // NaN and the final comparison returns false.
        val angleMean = angleSum / angleCount
        var varianceSum = 0.0
        var varianceCount = 0
        for (index in 0 until lastIndex) {
            val start = insertNodeList[index]
            val end = insertNodeList[index + 1]
            val diff = angleMean - abs(Math.toDegrees(atan2((start.currRelativeY - end.currRelativeY).toDouble(), (end.currRelativeX - start.currRelativeX).toDouble())))
            varianceSum += diff * diff
            varianceCount++
        }
        // Example: two segments at 0 and 90 degrees have a mean of 45 and a deviation of 45, which
        // is not under 25, so the stroke is not straight.
        return sqrt(varianceSum / varianceCount) < 25.0
    }

    companion object
}
