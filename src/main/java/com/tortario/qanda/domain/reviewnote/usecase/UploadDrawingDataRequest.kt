/*
 * Holds one drawing upload for a note and page, kept for retrying later.
 */
package com.tortario.qanda.domain.reviewnote.usecase

internal data class UploadDrawingDataRequest(
    val noteId: Int,
    val pageId: Int,
    val drawingPath: String
)
