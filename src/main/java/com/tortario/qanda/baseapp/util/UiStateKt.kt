/*
 * Reads Success data, maps each UiState case to the payload-free core state, and turns a Result
 * into a UiState.
 */
package com.tortario.qanda.baseapp.util

import com.tortario.qanda.core.state.UiState as CoreUiState

fun <T> UiState<T>.getDataOrNull(): T? {
    return (this as? UiState.Success<T>)?.data
}

fun UiState<*>.toCoreState(): CoreUiState {
    return when (this) {
        is UiState.Loading -> {
            CoreUiState.Loading
        }
        is UiState.Success -> {
            CoreUiState.Success
        }
        is UiState.Error -> {
            CoreUiState.Error
        }
    }
}

fun <T> Result<T>.fromResult(): UiState<T> {
    // A failure is wrapped in a new Exception, with the original as its cause.
    return exceptionOrNull()?.let {
        UiState.Error(Exception(it))
    } ?: UiState.Success(getOrThrow())
}
