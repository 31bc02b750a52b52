/*
 * Autocrop result: a rectangle built from bbox, plus its score.
 */
package com.tortario.qanda.data.autocrop.model

import android.graphics.RectF

data class Location(
    val location: RectF,
    val score: Float
)
