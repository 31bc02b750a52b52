package com.tortario.qanda.schoolexam.drawing.ui

class OpenExamReportAction(
    private val activity: QNoteActivity,
) {
    suspend fun run() {
        // Passes false on every call; this action has no other mode.
        activity.openExamReport(false)
    }
}
