/*
 * Serializable value that holds one stroke as an ordered list of points.
 */
package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.Serializable

@Serializable
data class Stroke(
    val points: List<Point>
)
