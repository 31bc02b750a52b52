/*
 * Launches ScrapNoteSectionActivity for one section of a note, passing its ids, title and reason
 * fields to the putExtras helper as key and value pairs, and returns the raw result code.
 * mainReasonId is the only nullable field, so it is the one value that may be handed over as null.
 */
package com.tortario.scrapnote.ui.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.tortario.qanda.baseapp.util.putExtras
import com.tortario.scrapnote.ui.activity.ScrapNoteSectionActivity

class ScrapNoteSectionContract : ActivityResultContract<ScrapNoteSectionContract.SectionData, Int?>() {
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
        return Intent(context, ScrapNoteSectionActivity::class.java).apply {
            putExtras(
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

    /**
     * The result intent is ignored, so any data the section screen puts in it is not read here.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Int {
        return resultCode
    }
}
