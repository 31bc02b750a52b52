/*
 * Forwards loading start and stop to showLoadingProgress, passing the inverse of animate as its
 * second argument.
 */
package com.tortario.qanda.schoolexam.drawing.ui

internal class LoadingProgressListener(
    private val activity: QNoteActivity
) : (Boolean, Boolean) -> Unit {
    override fun invoke(start: Boolean, animate: Boolean) {
        activity.showLoadingProgress(start, !animate)
    }
}
