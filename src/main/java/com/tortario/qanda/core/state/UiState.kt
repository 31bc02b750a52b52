/*
 * Four singleton screen states; being sealed, a when over them needs no else.
 */
package com.tortario.qanda.core.state

sealed interface UiState {
    object Idle: UiState
    object Loading: UiState
    object Success: UiState
    object Error: UiState
}
