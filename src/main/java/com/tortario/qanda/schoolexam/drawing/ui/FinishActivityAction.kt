/*
 * Finishes the held activity when invoked as a no-argument callback.
 */
package com.tortario.qanda.schoolexam.drawing.ui

internal class FinishActivityAction(
    private val activity: QNoteActivity
) : () -> Unit {
    override fun invoke() = activity.finish()
}
