/*
 * Maps an AutoCropDto to a Location, needing at least four bbox values and one score.
 */
package com.tortario.qanda.data.autocrop.mapper

import android.graphics.RectF

import com.tortario.qanda.data.autocrop.AutoCropDto
import com.tortario.qanda.data.autocrop.model.Location

internal fun AutoCropDto.toLocation() = Location(
    RectF(
        bbox[0],
        bbox[1],
        bbox[2],
        bbox[3],
    ),
    score[0],
)
