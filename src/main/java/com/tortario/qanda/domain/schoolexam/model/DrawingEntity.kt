/*
 * A drawing is an ordered list of StrokeEntity, each an ordered PointEntity list.
 */
package com.tortario.qanda.domain.schoolexam.model

data class DrawingEntity(
    val strokes: List<StrokeEntity>
)
