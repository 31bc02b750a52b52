/*
 * Turns an error from community work into a logged entry and, for most types, a short toast. Every
 * Toast is built and shown inside a coroutine launched on MainScope. HTTP errors get their message
 * from the server's JSON error detail when there is one, and from a string resource otherwise.
 * Throwables that match no branch are rethrown to the caller.
 */
package com.tortario.qanda.community.ui

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import com.tortario.qanda.community.R
import com.tortario.qanda.community.ui.widget.getLocalizedString
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.common.util.getDefaultJson
import com.tortario.qanda.data.community.model.CommunityNetworkError
import kotlinx.coroutines.MainScope
import kotlinx.serialization.decodeFromString
import timber.log.Timber
import retrofit2.HttpException
import java.io.FileNotFoundException
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.CancellationException

object ExceptionHandler {
    fun handleException(context: Context, throwable: Throwable) {
        Timber.tag("Community").d(throwable)
        when(throwable) {
            is FileNotFoundException -> showToast(R.string.crop_failed_file_not_found, context)
            is IOException -> showToast(R.string.network_error, context)
            is HttpException -> {
                val error = try {
                    throwable.response()
                        ?.errorBody()
                        ?.takeIf { it.contentLength() > 0 }
                        ?.let { body ->
                            getDefaultJson().decodeFromString<CommunityNetworkError>(body.string())
                        }
                } catch (e: Throwable) {
                    null
                }
                // A blank detail counts as missing.
                val detail = error?.error?.detail?.takeIf { it.isNotBlank() }

                when(throwable.code()) {
                    HttpURLConnection.HTTP_FORBIDDEN -> {
                        // do nothing
                    }
                    // This branch is checked before the 400..499 range, so a 404 shows the
                    // deleted-post text and not the generic invalid-request text.
                    HttpURLConnection.HTTP_NOT_FOUND -> {
                        val message = detail ?: context.getString(R.string.deleted_post_message)
                        MainScope().launchCoroutine {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                        }
                    }
                    in 400..499 -> {
                        val message = detail ?: context.getString(R.string.error_invalid_request)
                        MainScope().launchCoroutine {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                        }
                    }
                    else -> showToast(R.string.unexpected_error, context)
                }
            }
            is CancellationException -> {
                // cancellation is only logged
            }
            else -> throw throwable
        }
    }

    private fun showToast(@StringRes res: Int, context: Context) {
        MainScope().launchCoroutine {
            Toast.makeText(
                context,
                context.getLocalizedString(res),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
