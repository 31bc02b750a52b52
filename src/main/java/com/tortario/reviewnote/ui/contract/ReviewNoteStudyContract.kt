/*
 * Starts the study screen for a note with an entry point, an ordering string and optional section,
 * main reason and cover ids, returning just the result code.
 */
package com.tortario.reviewnote.ui.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.tortario.reviewnote.ui.activity.ReviewNoteStudyActivity

class ReviewNoteStudyContract : ActivityResultContract<ReviewNoteStudyContract.ReviewNoteStudyData, Int>() {
    data class ReviewNoteStudyData(
        val entryPoint: String,
        val noteId: Long,
        val sectionId: Long?,
        val orderBy: String,
        val mainReasonId: Long?,
        val noteCoverId: Long?
    )

    override fun createIntent(context: Context, input: ReviewNoteStudyData): Intent {
        return Intent(context, ReviewNoteStudyActivity::class.java).apply {
            putExtra("entryPoint", input.entryPoint)
            putExtra("noteId", input.noteId)
            // sectionId, mainReasonId and noteCoverId are nullable Longs, so they go in as boxed
            // values and may be stored as null.
            putExtra("sectionId", input.sectionId)
            putExtra("orderBy", input.orderBy)
            putExtra("mainReasonId", input.mainReasonId)
            putExtra("noteCoverId", input.noteCoverId)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int {
        // The result Intent is ignored.
        return resultCode
    }
}
