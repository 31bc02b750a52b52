/*
 * Starts the card creation screen with an image Uri and the note identifiers from a
 * NoteContractModel, and hands back only the raw result code that screen finished with.
 */
package com.tortario.reviewnote.ui.contract

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import com.tortario.reviewnote.ui.activity.ReviewNoteCreateCardActivity

internal class CreateCardContract() :
    ActivityResultContract<Pair<Uri, NoteContractModel>, Int>() {

    /**
     * The Pair's first element is the image Uri; the second supplies the two note ids and the
     * nullable reason status, each copied under its own extra key.
     */
    override fun createIntent(context: Context, input: Pair<Uri, NoteContractModel>): Intent {
        val uri: Uri = input.first
        val noteId: Long = input.second.noteId
        val noteCoverId: Long = input.second.noteCoverId
        val reasonStatus: String? = input.second.reviewReasonStatus
        return Intent(
            context,
            ReviewNoteCreateCardActivity::class.java
        ).apply {
            putExtra("extraImageSource", uri)
            putExtra("noteId", noteId)
            putExtra("noteCoverId", noteCoverId)
            putExtra("reasonStatus", reasonStatus)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int {
        return resultCode
    }
}
