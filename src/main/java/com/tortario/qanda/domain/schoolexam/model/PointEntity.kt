/*
 * One drawing point, given as a pair of Float x and y coordinates.
 */
package com.tortario.qanda.domain.schoolexam.model

data class PointEntity(
    val x: Float,
    val y: Float
)
