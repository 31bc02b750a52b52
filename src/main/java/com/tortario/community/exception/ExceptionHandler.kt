/*
 * Turns a caught Throwable into a log entry under the "Community" tag and, for known failure
 * types, a short toast. HTTP errors are split by status code, cancellations are only logged, and
 * any other type is logged and then rethrown to the caller.
 */
package com.tortario.community.exception

import android.content.Context
import android.widget.Toast
import com.tortario.qanda.data.common.source.remote.interceptor.NotConnectedException
import gw.ResourceUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger
import java.io.FileNotFoundException
import java.util.concurrent.CancellationException

object ExceptionHandler {
    fun handleError(context: Context, t: Throwable) {
        when (t) {
            is FileNotFoundException -> {
                Logger.tag("Community").log(t.message ?: "")
                showToast(context, tv.ErrorMessages.fileNotFound)
            }
            is NotConnectedException -> {
                Logger.tag("Community").log(t.message ?: "")
                showToast(context, tv.ErrorMessages.notConnected)
            }
            is retrofit2.HttpException -> {
                Logger.tag("Community").log(t.message ?: "")
                // Branch order matters: 403 and 404 match before the 4xx range, so 404 gets its
                // own message while 409 goes to clientError, and 500 or any code outside 400 to
                // 499 goes to defaultError.
                when (t.code()) {
                    403 -> {
                        // Forbidden responses are logged only, without a toast
                    }
                    404 -> showToast(context, tv.ErrorMessages.notFound)
                    in 400 until 500 -> {
                        showToast(context, tv.ErrorMessages.clientError)
                    }
                    else -> showToast(context, tv.ErrorMessages.defaultError)
                }
            }
            is CancellationException -> {
                Logger.tag("Community").log(t.message ?: "")
            }
            else -> {
                Logger.tag("Community").log(t.message ?: "")
                // Unknown throwables are not swallowed: after logging they propagate, so the
                // caller must be ready to catch them.
                throw t
            }
        }
    }

    fun showToast(context: Context, stringId: Int) {
        // Launching in MainScope shows the toast on the main thread, so handleError can be called
        // from any thread; each call creates a new scope that is never cancelled.
        MainScope().launch {
            Toast.makeText(context, ResourceUtils.getString(context, stringId), Toast.LENGTH_SHORT)
                .show()
        }
    }
}
