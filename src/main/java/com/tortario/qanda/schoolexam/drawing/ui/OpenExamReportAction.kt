/*
 * Calls the exam note activity's launchScoreResult with false.
 */
package com.tortario.qanda.schoolexam.drawing.ui

class OpenExamReportAction(
    private val activity: SchoolExamNoteActivity,
) {
    suspend fun run() {
        activity.launchScoreResult(false)
    }
}
