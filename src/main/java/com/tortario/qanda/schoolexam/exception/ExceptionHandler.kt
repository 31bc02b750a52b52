/*
 * Turns a thrown error into feedback for the user. Storage shortages and HTTP errors show a short
 * toast, chosen by exception type and status code, with text localized from AppNavigatorProvider's
 * context. HTTP errors and every other throwable are also passed to a_2.a after k("academy"). A
 * storage shortage shows only the toast.
 */
package com.tortario.qanda.schoolexam.exception

import android.widget.Toast

import androidx.annotation.StringRes
import androidx.compose.ui.platform.b1_2

import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.locale.wrapLocale
import com.tortario.qanda.schoolexam.R

import retrofit2.HttpException

import uu.a_2

object ExceptionHandler {
    fun handleException(th: Throwable) {
        when (th) {
            is NotEnoughStorageException -> showToast(R.string.check_storage_and_try_again)
            is HttpException -> {
                val code = th.code()
                // A 404 shows no toast. Any other 4xx shows the request-service message.
                // Everything else, such as 503, shows the network-retry message.
                when (code) {
                    // 404 is only logged, no toast
                    404 -> {}
                    in 400..499 -> showToast(R.string.toast_error_request_service_server)
                    else -> showToast(R.string.error_network_retry)
                }
                a_2.a.k("academy")
                a_2.a.d(th)
            }
            else -> {
                a_2.a.k("academy")
                a_2.a.d(th)
            }
        }
    }

    private fun showToast(@StringRes messageId: Int) {
        // The toast is built inside a coroutine launched with b1_2.n(), using the current
        // navigator context each time it runs.
        launchCoroutine(b1_2.n()) {
            Toast.makeText(
                AppNavigatorProvider.get().context,
                wrapLocale(AppNavigatorProvider.get().context).getString(messageId),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
