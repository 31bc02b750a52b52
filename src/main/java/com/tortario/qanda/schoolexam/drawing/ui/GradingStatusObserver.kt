/*
 * Responds to any grading status change by invalidating the options menu; the status value itself
 * is not read.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import com.tortario.qanda.domain.schoolexam.model.GradingStatus

internal class GradingStatusObserver(
    private val activity: QNoteActivity
) : (GradingStatus) -> Unit {
    override fun invoke(status: GradingStatus) {
        activity.invalidateOptionsMenu()
    }
}
