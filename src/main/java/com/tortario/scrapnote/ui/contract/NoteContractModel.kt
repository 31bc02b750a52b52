/*
 * Carries a note's id, cover id and review reason status into CreateCardContract.
 */
package com.tortario.scrapnote.ui.contract

data class NoteContractModel(
     var noteId: Long,
     var reviewReasonStatus: String?,
     var noteCoverId: Long
) {
    override fun toString(): String =
        "NoteContractModel(noteId=$noteId, noteCoverId=$noteCoverId, reviewReasonStatus=$reviewReasonStatus)"

    /**
     * Combines the three fields with multiplier 31, using 0 for a null reviewReasonStatus.
     */
    override fun hashCode(): Int =
        (noteId.hashCode() * 31 + noteCoverId.hashCode()) * 31 + (reviewReasonStatus?.hashCode() ?: 0)
}
