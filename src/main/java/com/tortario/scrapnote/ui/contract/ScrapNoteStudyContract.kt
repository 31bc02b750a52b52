/*
 * Launches ScrapNoteStudyActivity by copying each ScrapNoteStudyData field into an intent extra of
 * the same name, and hands the raw result code back to the caller unchanged.
 */
package com.tortario.scrapnote.ui.contract

import android.content.Intent
import com.tortario.scrapnote.ui.activity.ScrapNoteStudyActivity
import android.content.Context
import androidx.activity.result.contract.ActivityResultContract

class ScrapNoteStudyContract : ActivityResultContract<ScrapNoteStudyContract.ScrapNoteStudyData, Int?>() {
    override fun createIntent(
        context: Context,
        input: ScrapNoteStudyData
    ): Intent {
        return Intent(context, ScrapNoteStudyActivity::class.java).apply {
            putExtra("entryPoint", input.entryPoint)
            putExtra("noteId", input.noteId)
            putExtra("sectionId", input.sectionId)
            putExtra("orderBy", input.orderBy)
            putExtra("mainReasonId", input.mainReasonId)
            putExtra("noteCoverId", input.noteCoverId)
        }
    }

    /**
     * The returned intent is ignored, so any custom code the study activity sets passes straight
     * through for the caller to branch on.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Int? {
        return resultCode
    }

    /**
     * The study activity must read extras under these property names; sectionId, mainReasonId and
     * noteCoverId may be null.
     */
    data class ScrapNoteStudyData(
        val entryPoint: String,
        val noteId: Long,
        val sectionId: Long?,
        val orderBy: String,
        val mainReasonId: Long?,
        val noteCoverId: Long?
    )
}
