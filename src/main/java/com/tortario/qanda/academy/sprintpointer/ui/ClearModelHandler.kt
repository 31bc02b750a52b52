/*
 * Callback that clears the shared selection state by setting it to null, so anything reading that
 * state sees no model.
 */
package com.tortario.qanda.academy.sprintpointer.ui

import androidx.compose.runtime.MutableState

import com.tortario.qanda.academy.sprintpointer.model.SprintPointerUiModel

internal class ClearModelHandler(
    private val modelState: MutableState<SprintPointerUiModel?>,
) : () -> Unit {

    override fun invoke() {
        modelState.value = null
    }
}
