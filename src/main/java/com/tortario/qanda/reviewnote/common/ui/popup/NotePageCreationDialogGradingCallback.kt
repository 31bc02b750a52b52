/*
 * Writes a picker selection back into the index states by category: a null grading index falls
 * back to 0, a null subject index clears the subject, and other categories change nothing.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

import androidx.compose.runtime.MutableState
import com.tortario.qanda.reviewnote.common.model.Category
import kotlin.Unit

internal class NotePageCreationDialogGradingCallback(
    private val gradingIndex: MutableState<Int>,
    private val subjectIndex: MutableState<Int?>,
) : (Category, Int?) -> Unit {
    override fun invoke(category: Category, index: Int?) {
        when (category) {
            Category.GRADING -> gradingIndex.value = index ?: 0
            Category.SUBJECT -> subjectIndex.value = index
            else -> {}
        }
    }
}
