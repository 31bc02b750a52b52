/*
 * A two-dimensional coordinate with Float x and y, which Stroke lists.
 */
package com.tortario.qanda.domain.schoolexam.model

data class Point(
    val x: Float,
    val y: Float
)
