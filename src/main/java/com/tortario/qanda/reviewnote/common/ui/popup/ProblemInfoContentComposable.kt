/*
 * Keeps a fixed set of ProblemInfoContent arguments in an object of type @Composable () -> Unit,
 * so the content can be passed anywhere such a lambda is expected; each call forwards every stored
 * value unchanged.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tortario.qanda.reviewnote.common.model.Category

// Recomposes ProblemInfoContent with the arguments it was first called with.
internal class ProblemInfoContentComposable(
    private val modifier: Modifier,
    private val selectedGrading: Int?,
    private val selectedSubject: Int?,
    private val selectedDifficulty: Int?,
    private val text: String,
    private val onValueChange: (String) -> Unit,
    private val onSelect: (heaterCategory: Category, selectIndex: Int?) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // All seven values are fixed when the object is built, so showing new text or selections
        // needs a new instance.
        ProblemInfoContent(
            modifier = modifier,
            selectedGrading = selectedGrading,
            selectedSubject = selectedSubject,
            selectedDifficulty = selectedDifficulty,
            text = text,
            onValueChange = onValueChange,
            onSelect = onSelect,
        )
    }
}
