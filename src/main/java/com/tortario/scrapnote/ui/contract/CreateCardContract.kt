/*
 * Launches ScrapNoteCreateCardActivity with an image Uri plus the note id, cover id and review
 * reason status from a NoteContractModel, and returns the activity's result code. The extra keys
 * written here must match the ones the activity reads.
 */
package com.tortario.scrapnote.ui.contract

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import com.tortario.scrapnote.ui.activity.ScrapNoteCreateCardActivity
import kotlin.Pair

class CreateCardContract : ActivityResultContract<Pair<Uri, NoteContractModel>, Int>() {

    override fun createIntent(context: Context, input: Pair<Uri, NoteContractModel>): Intent {
        val imageUri = input.first
        val model = input.second

        return Intent(context, ScrapNoteCreateCardActivity::class.java).apply {
            putExtra("extraImageSource", imageUri)
            putExtra("noteId", model.noteId)
            putExtra("noteCoverId", model.noteCoverId)
            putExtra("reasonStatus", model.reviewReasonStatus)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int {
        // The returned intent is ignored.
        return resultCode
    }
}
