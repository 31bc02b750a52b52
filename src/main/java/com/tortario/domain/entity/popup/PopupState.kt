/*
 * Sealed result with idle, success and error cases; handle runs the matching callback and, for
 * success or error, dismisses the optional host's loading dialog.
 */
package com.tortario.domain.entity.popup

sealed class PopupState<out T: Any> {

    fun handle(
        host: Host? = null,
        onIdle: () -> Unit = { },
        onError: (Throwable) -> Unit = { },
        onSuccess: (T) -> Unit = { }
    ) {
        when(this) {
            is Idle -> onIdle()
            is Success -> {
                // Success runs the callback before dismissing, whereas error dismisses first.
                onSuccess(data)
                host?.dismissLoadingDialog()
            }
            is Error -> {
                host?.dismissLoadingDialog()
                onError(t)
            }
        }
    }

    object Idle : PopupState<Nothing>()
    data class Success<out T: Any>(val data: T) : PopupState<T>()
    data class Error(val t: Throwable) : PopupState<Nothing>()

    interface Host { fun dismissLoadingDialog() }
}
