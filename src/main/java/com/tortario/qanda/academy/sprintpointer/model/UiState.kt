/*
 * Screen state: loading, failure, or loaded current and previous sprint pointer lists.
 */
package com.tortario.qanda.academy.sprintpointer.model

import kotlinx.collections.immutable.ImmutableList

sealed class UiState {

    object Loading : UiState()
    object Error : UiState()
    class Success(
        val current: ImmutableList<SprintPointerUiModel>,
        val previous: ImmutableList<SprintPointerUiModel>,
    ) : UiState()
}
