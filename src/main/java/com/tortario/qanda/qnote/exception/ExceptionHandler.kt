/*
 * Reacts to a thrown error with an optional toast and a hand-off to a_2.a.
 * NotEnoughStorageException only shows a toast. HttpException shows a toast chosen by status code,
 * then goes to a_2.a. Any other error goes to a_2.a with no toast.
 */
package com.tortario.qanda.qnote.exception

import android.widget.Toast
import androidx.annotation.StringRes
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.locale.wrapLocale
import retrofit2.HttpException
import ru.a_2

object ExceptionHandler {

    fun handle(e: Throwable) {
        when (e) {
            is NotEnoughStorageException -> {
                showToast(2132019417)
            }
            is HttpException -> {
                val statusCode = e.code()

                when (statusCode) {
                    // 404 is matched before the 400..499 range, so it stays silent. Any other
                    // status code, 5xx included, falls to else.
                    404 -> {
                        // No toast for not found
                    }
                    in 400..499 -> {
                        showToast(2132017894)
                    }
                    else -> {
                        showToast(2132017905)
                    }
                }

                a_2.a.k("academy")
                a_2.a.d(e)
            }
            else -> {
                a_2.a.k("academy")
                a_2.a.d(e)
            }
        }
    }

    fun showToast(@StringRes id: Int) {
        // The toast is built and shown inside the coroutine from u6.a_2.p(), and its text is read
        // through wrapLocale on the navigator's context.
        u6.a_2.p().launchCoroutine {
            Toast.makeText(
                AppNavigatorProvider.getNavigator().getContext(),
                AppNavigatorProvider.getNavigator().getContext()
                    .wrapLocale().getString(id),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
