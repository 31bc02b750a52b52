/*
 * Serializable error body pairing a numeric code with failure details that name note-count or
 * page-count limits.
 */
package com.tortario.qanda.data.reviewnote.model

import kotlinx.serialization.Serializable

@Serializable
data class NoteErrorResponse(
    val code: Int,
    val details: List<FailDetail>
) {
    @Serializable
    data class FailDetail(
        val reason: Reason = Reason.UNSPECIFIED
    )

    @Serializable
    enum class Reason {
        UNSPECIFIED,
        MAX_NOTE_COUNT_EXCEEDED,
        MAX_NOTE_PAGE_COUNT_EXCEEDED
    }
}
