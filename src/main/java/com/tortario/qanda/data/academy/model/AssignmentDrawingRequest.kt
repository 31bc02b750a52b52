/*
 * Serializes a batch of assignment drawings as a "requests" array, with each item holding one
 * drawing under an "assignmentDrawing" key.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AssignmentDrawingRequest(
    @SerialName("requests") val requests: List<Request>,
) {
    @Serializable
    data class Request(
        @SerialName("assignmentDrawing") val assignmentDrawing: AssignmentDrawingDto,
    )
}
