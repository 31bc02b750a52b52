/*
 * Loading, Success or Error state; value and getOrNull return data only for Success, otherwise
 * null.
 */
package com.tortario.qanda.reviewnote.common.model

sealed class UiState<out T> {
    open val value: T? get() = (this as? Success<T>)?.value
    fun getOrNull(): T? = value
    object Loading : UiState<Nothing>()
    class Success<D>(override val value: D, val isComplete: Boolean): UiState<D>()
    object Error : UiState<Nothing>()
}
