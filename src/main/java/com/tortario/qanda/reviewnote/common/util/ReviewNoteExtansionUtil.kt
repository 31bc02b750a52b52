/*
 * Maps a Throwable to a string resource id for an error message. An HTTP error whose body decodes
 * as a NoteErrorResponse with the MAX_NOTE_PAGE_COUNT_EXCEEDED reason gets the page-limit message.
 * Every other failure, including an empty or unreadable body, gets the generic fallback.
 */
package com.tortario.qanda.reviewnote.common.util

import androidx.annotation.StringRes
import com.tortario.qanda.data.common.util.getDefaultJson
import com.tortario.qanda.data.reviewnote.model.NoteErrorResponse
import com.tortario.qanda.reviewnote.R
import kotlinx.serialization.decodeFromString
import retrofit2.HttpException

@StringRes
fun Throwable.getErrorMessageId() =
    when (this) {
        is HttpException -> {
            // runCatching turns a body read failure or a JSON decode failure into null, so the
            // fallback is chosen instead of the exception escaping.
            val response = runCatching {
                val errorBody = this@getErrorMessageId.response()?.errorBody()
                if ((errorBody?.contentLength() ?: 0) > 0) {
                    val json = getDefaultJson()
                    json.decodeFromString<NoteErrorResponse>(errorBody!!.string())
                } else {
                    null
                }
            }.getOrNull()

            val isRestricted =
                response?.details?.map { it.reason }?.contains(
                    NoteErrorResponse.Reason.MAX_NOTE_PAGE_COUNT_EXCEEDED,
                ) == true
            if (isRestricted) {
                R.string.err_max_page_reason_description
            } else {
                com.tortario.qanda.res.R.string.err_physics_solution_fail
            }
        }

        else -> com.tortario.qanda.res.R.string.err_physics_solution_fail
    }
