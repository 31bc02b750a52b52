/*
 * A stroke is an ordered list of PointEntity values, as held by DrawingEntity.
 */
package com.tortario.qanda.domain.schoolexam.model

data class StrokeEntity(
	val points: List<PointEntity>
)
