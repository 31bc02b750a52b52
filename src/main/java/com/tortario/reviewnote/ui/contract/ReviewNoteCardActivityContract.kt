/*
 * Opens the card activity for one card, putting every CardData field into an extra, and reports
 * back just the activity's result code.
 */
package com.tortario.reviewnote.ui.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.tortario.reviewnote.ui.activity.ReviewNoteCardActivity

class ReviewNoteCardActivityContract : ActivityResultContract<ReviewNoteCardActivityContract.CardData, Int>() {
    /**
     * All fields are required; reasonStatus and entryPoint are non-null strings, unlike the
     * nullable reason status in NoteContractModel.
     */
    data class CardData(
        val cardId: Long,
        val noteId: Long,
        val noteCoverId: Long,
        val reasonStatus: String,
        val entryPoint: String,
        val mode: ReviewNoteCardActivity.Companion.CardViewMode
    )

    override fun createIntent(context: Context, input: CardData): Intent {
        return Intent(context, ReviewNoteCardActivity::class.java).apply {
            putExtra("cardId", input.cardId)
            putExtra("noteId", input.noteId)
            putExtra("noteCoverId", input.noteCoverId)
            putExtra("reasonStatus", input.reasonStatus)
            putExtra("entryPoint", input.entryPoint)
            // The view mode goes under the key cardMode, not mode, so any reader of this extra
            // must use that name.
            putExtra("cardMode", input.mode)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int {
        return resultCode
    }
}
