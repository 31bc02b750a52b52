/*
 * Opens the section screen for one section of a note, passing the title, reason text, review
 * reason status and an optional main reason id as extras, and yields only the result code.
 */
package com.tortario.reviewnote.ui.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.tortario.qanda.baseapp.util.putExtraPairs
import com.tortario.reviewnote.ui.activity.ReviewNoteSectionActivity

class ReviewNoteSectionContract : ActivityResultContract<ReviewNoteSectionContract.SectionData, Int>() {
    /**
     * mainReasonId is the only nullable field; every other value is always supplied.
     */
    data class SectionData(
        val noteId: Long,
        val sectionId: Long,
        val noteCoverId: Long,
        val title: String,
        val reasonString: String,
        val reviewReasonStatus: String,
        val mainReasonId: Long?
    )

    override fun createIntent(context: Context, input: SectionData): Intent {
        return Intent(context, ReviewNoteSectionActivity::class.java).apply {
            // Each key-to-value pair is handed to the putExtraPairs helper in a single call,
            // including the nullable mainReasonId.
            putExtraPairs(
                "noteId" to input.noteId,
                "sectionId" to input.sectionId,
                "noteCoverId" to input.noteCoverId,
                "title" to input.title,
                "reasonString" to input.reasonString,
                "reviewReasonStatus" to input.reviewReasonStatus,
                "mainReasonId" to input.mainReasonId
            )
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int {
        return resultCode
    }
}
