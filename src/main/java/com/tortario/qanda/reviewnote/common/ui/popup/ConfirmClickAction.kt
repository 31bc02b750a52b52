/*
 * Turns the stored ordinals back into enum values, passes them with the current text to onConfirm,
 * then calls onDismiss.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

import androidx.compose.runtime.MutableState
import com.tortario.qanda.reviewnote.common.model.Difficulty
import com.tortario.qanda.reviewnote.common.model.Grading
import com.tortario.qanda.reviewnote.common.model.Subject

internal class ConfirmClickAction(
    private val onConfirm: Function4<String, Grading, Subject?, Difficulty?, Unit>,
    private val onDismiss: () -> Unit,
    private val gradingState: MutableState<Int>,
    private val subjectState: MutableState<Int?>,
    private val difficultyState: MutableState<Int?>,
    private val textState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Each stored index must be inside its enum's range, since values()[i] throws otherwise; a
        // null subject or difficulty stays null.
        val grading = Grading.values()[gradingState.value]
        val subject = subjectState.value?.let { index -> Subject.values()[index] }
        val difficulty = difficultyState.value?.let { index -> Difficulty.values()[index] }
        onConfirm(textState.value, grading, subject, difficulty)
        // Runs only after onConfirm returns normally.
        onDismiss()
    }
}
