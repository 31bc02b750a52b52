/*
 * Three load outcomes; Loading and Error extend LoadState<Nothing>, which the out variance lets
 * stand for any LoadState<T>.
 */
package com.tortario.qanda.ui

sealed class LoadState<out T> {

    object Loading : LoadState<Nothing>()

    data class Success<out T>(val value: T) : LoadState<T>()

    data class Error(
        val e: Throwable
    ) : LoadState<Nothing>()
}
