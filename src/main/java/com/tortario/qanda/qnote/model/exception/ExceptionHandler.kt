/*
 * Turns throwables into user feedback and logging. Storage shortages get a toast, HTTP errors get
 * a toast chosen by status code followed by a log entry, and any other throwable is only logged.
 * Toasts are launched in a coroutine scope on the Main dispatcher.
 */
package com.tortario.qanda.qnote.model.exception

import android.widget.Toast
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.locale.getLocaleContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import retrofit2.HttpException

object ExceptionHandler {

    @JvmStatic
    fun handleException(e: Throwable) {
        when (e) {
            is NotEnoughStorageException -> {
                // Storage failures only show a toast and are not logged.
                showToast(R.string.not_enough_disc_memory)
            }
            is retrofit2.HttpException -> {
                // Branches are tried in order, so 404 must precede the range. For example, 403
                // shows wrong_access, while 500 or 302 falls to else and shows error_server.
                when (e.code()) {
                    // A 404 response is only logged, not shown to the user
                    404 -> {
                    }
                    in 400..499 -> {
                        showToast(R.string.wrong_access)
                    }

                    else -> {
                        showToast(R.string.error_server)
                    }
                }
                // HTTP errors are logged after the toast, the same as non-storage throwables.
                timber.log.Timber.tag("academy")
                timber.log.Timber.e(e)
            }
            else -> {
                // Timber.tag applies only to the next log call, so it must directly precede e.
                timber.log.Timber.tag("academy")
                timber.log.Timber.e(e)
            }
        }
    }

    @JvmStatic
    fun showToast(text: Int) {
        // A new scope is created on every call, and nothing here keeps or cancels it.
        launchCoroutine(CoroutineScope(Dispatchers.Main)) {

            // The context is read from the navigator when the coroutine runs, not when showToast
            // is called.
            val context = AppNavigatorProvider.appNavigator.context

            // The text is resolved through the locale context, while the toast itself is built
            // with the navigator's context.
            Toast.makeText(
                context,
                context.getLocaleContext().getString(text),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
