/*
 * Models a load as Loading, as Error holding its throwable, or as Success holding its value;
 * toString names the case and its content.
 */
package com.tortario.qanda.baseapp.util

sealed class UiState<out T> {
    object Loading : UiState<Nothing>()

    data class Error(val exception: Throwable) :
        UiState<Nothing>()

    data class Success<out T>(val data: T) : UiState<T>()

    /**
     * Loading is a singleton, so it is matched by equality rather than by type.
     */
    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=${this.data}]"
            is Error -> "Error[exception=${this.exception}]"
            Loading -> "Loading"
        }
    }
}

/** A loaded value as Success, a failure as Error (MenuViewModel's loads). */
fun <T> Result<T>.toUiState(): UiState<T> = fold({ UiState.Success(it) }, { UiState.Error(it) })
