/*
 * An ordered list of Point coordinates.
 */
package com.tortario.qanda.domain.schoolexam.model

data class Stroke(
    val points: List<Point>
)
