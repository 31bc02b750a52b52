/*
 * Models a loading, error or success state. Loading and Error are typed Nothing, so they fit any
 * UiState<T>.
 */
package com.tortario.aisearch.model

sealed class UiState<out T> {
    data class Success<out T>(val value: T) : UiState<T>()
    data object Loading : UiState<Nothing>()
    data object Error : UiState<Nothing>()
}
