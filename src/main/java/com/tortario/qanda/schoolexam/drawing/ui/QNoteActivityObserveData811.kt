/*
 * Dismiss callback for the assignment summary dialog, which resets the view model's timer.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import kotlin.jvm.internal.Lambda

internal class QNoteActivityObserveData811(
    private val activity: QNoteActivity,
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        activity.viewModel.resetTimer()
    }
}
