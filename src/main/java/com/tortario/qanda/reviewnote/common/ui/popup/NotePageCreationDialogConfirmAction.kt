/*
 * Turns the dialog's two index states into model values for onConfirm: the grading index picks a
 * Grading by position in Grading.values(), and a null subject index yields a null Subject.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

import androidx.compose.runtime.MutableState
import com.tortario.qanda.reviewnote.common.model.Grading
import com.tortario.qanda.reviewnote.common.model.Subject
import kotlin.Unit

internal class NotePageCreationDialogConfirmAction(
    private val onConfirm: (Grading, Subject?) -> Unit,
    private val gradingIndex: MutableState<Int>,
    private val subjectIndex: MutableState<Int?>,
) : () -> Unit {
    override fun invoke() {
        val selectedGrading = Grading.values()[gradingIndex.value]
        val selectedSubject = subjectIndex.value?.let { Subject.values()[it] }
        onConfirm(selectedGrading, selectedSubject)
    }
}
