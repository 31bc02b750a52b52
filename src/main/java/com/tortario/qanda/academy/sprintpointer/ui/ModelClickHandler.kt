/*
 * No-argument callback bound to one model that passes that model's id to the page-selection
 * callback.
 */
package com.tortario.qanda.academy.sprintpointer.ui

import com.tortario.qanda.academy.sprintpointer.model.SprintPointerUiModel

internal class ModelClickHandler(
    private val onPageSelected: (Int) -> Unit,
    private val model: SprintPointerUiModel,
) : () -> Unit {

    override fun invoke() {
        onPageSelected(model.id)
    }
}
