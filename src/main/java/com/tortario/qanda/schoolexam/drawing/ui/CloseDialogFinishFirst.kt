/*
 * A callback with no arguments that finishes the given QNoteActivity when invoked.
 */
package com.tortario.qanda.schoolexam.drawing.ui

internal class CloseDialogFinishFirst(private val activity: QNoteActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
