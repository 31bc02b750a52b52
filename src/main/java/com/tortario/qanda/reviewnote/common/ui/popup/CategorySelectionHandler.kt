/*
 * Routes a category pick to its state holder after calling n(false) on the keyboard object,
 * storing the index as given for subject and difficulty and ignoring other categories.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

import androidx.compose.runtime.MutableState
import com.tortario.qanda.reviewnote.common.model.Category
import com.tortario.qanda.reviewnote.common.model.Grading
import e2.g_2

internal class CategorySelectionHandler(
    private val keyboard: g_2,
    private val gradingState: MutableState<Int>,
    private val subjectState: MutableState<Int?>,
    private val difficultyState: MutableState<Int?>,
) : Function2<Category, Int?, Unit> {
    override fun invoke(category: Category, index: Int?) {
        keyboard.n(false)
        when (category) {
            // A null index falls back to Grading.CORRECT's ordinal because grading state cannot
            // hold null.
            Category.GRADING -> gradingState.value = index ?: Grading.CORRECT.ordinal
            Category.SUBJECT -> subjectState.value = index
            Category.DIFFICULTY -> difficultyState.value = index
            else -> Unit
        }
    }
}
