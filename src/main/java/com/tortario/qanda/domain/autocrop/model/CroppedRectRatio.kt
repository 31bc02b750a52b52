/*
 * Crop rectangle whose edges are stored as ratios rather than pixels.
 */
package com.tortario.qanda.domain.autocrop.model

data class CroppedRectRatio(val left: Float, val top: Float, val right: Float, val bottom: Float)
