/*
 * On each invoke, builds a new NotePageCreationDialogConfirmAction and hands it to
 * cutter.processEvent instead of running it here. The action reads both index states only when it
 * is itself invoked.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

import androidx.compose.runtime.MutableState
import com.tortario.qanda.core.compose.MultipleEventsCutter
import com.tortario.qanda.reviewnote.common.model.Grading
import com.tortario.qanda.reviewnote.common.model.Subject
import kotlin.Unit

internal class NotePageCreationDialogConfirmCutter(
    private val cutter: MultipleEventsCutter,
    private val onConfirm: (Grading, Subject?) -> Unit,
    private val gradingIndex: MutableState<Int>,
    private val subjectIndex: MutableState<Int?>,
) : () -> Unit {
    override fun invoke() {
        cutter.processEvent(NotePageCreationDialogConfirmAction(onConfirm, gradingIndex, subjectIndex))
    }
}
