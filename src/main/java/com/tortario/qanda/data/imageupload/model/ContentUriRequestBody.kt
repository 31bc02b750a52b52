/*
 * Streams the bytes behind an Android content uri as an OkHttp request body. Each of
 * contentLength, contentType and writeTo queries the content resolver anew, and nothing is cached
 * between calls.
 */
package com.tortario.qanda.data.imageupload.model

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

class ContentUriRequestBody(
    private val context: Context,
    private val uri: Uri
) : RequestBody() {
    /**
     * Returns -1, which OkHttp treats as an unknown length, when the query gives no cursor or no
     * first row.
     */
    override fun contentLength(): Long = context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)
        ?.use { cursor ->
            if (cursor.moveToFirst()) {
                cursor.getLong(0)
            } else -1L
        } ?: -1L

    override fun contentType(): MediaType? = context.contentResolver.getType(uri)?.toMediaTypeOrNull()

    override fun writeTo(sink: BufferedSink) {
        context.contentResolver.openInputStream(uri)?.source()?.use { source ->
            sink.writeAll(source)
        }
    }
}
