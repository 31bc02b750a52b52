/*
 * Launches ScrapNoteCardActivity for one card, passing the card, note and cover ids, the reason
 * status, the entry point and the view mode as extras. Only the result code comes back, and
 * nothing in the returned intent is read. Each extra key written here must match the key the card
 * screen reads, or that screen will not find the value.
 */
package com.tortario.scrapnote.ui.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.tortario.scrapnote.ui.activity.ScrapNoteCardActivity

class ScrapNoteCardActivityContract : ActivityResultContract<ScrapNoteCardActivityContract.CardData, Int?>() {
    data class CardData(
        val cardId: Long,
        val noteId: Long,
        val noteCoverId: Long,
        val reasonStatus: String,
        val entryPoint: String,
        val mode: ScrapNoteCardActivity.Companion.CardViewMode
    )

    override fun createIntent(context: Context, input: CardData): Intent {
        return Intent(context, ScrapNoteCardActivity::class.java).apply {
            putExtra("cardId", input.cardId)
            putExtra("noteId", input.noteId)
            putExtra("noteCoverId", input.noteCoverId)
            putExtra("reasonStatus", input.reasonStatus)
            putExtra("entryPoint", input.entryPoint)
            putExtra("cardMode", input.mode)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int {
        return resultCode
    }
}
