/*
 * Describes one drawing for a problem by two URIs, with optional width and height.
 */
package com.tortario.qanda.domain.academy.model

data class StudentAssignmentDrawing(
    val problem: String,
    val uri: String,
    val objectUri: String,
    val width: Int?,
    val height: Int?
)
