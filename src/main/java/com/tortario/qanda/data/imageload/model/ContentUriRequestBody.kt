/*
 * Streams a content URI as an OkHttp request body, asking the app's content resolver for the size,
 * MIME type and bytes each time OkHttp calls the matching method.
 */
package com.tortario.qanda.data.imageload.model

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

class ContentUriRequestBody(val context: Context, val uri: Uri) : RequestBody() {
    override fun contentLength(): Long {
        // -1 tells OkHttp the length is unknown; it stays so when the query returns null or no
        // row.
        var size = -1L
        val cursor = context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)
        cursor?.use {
            if(it.moveToFirst()) {
                size = it.getLong(0)
            }
        }
        return size
    }

    override fun writeTo(sink: BufferedSink) {
        context.contentResolver.openInputStream(uri)?.source()?.use { sink.writeAll(it) }
    }

    override fun contentType(): MediaType? {
        return context.contentResolver.getType(uri)?.toMediaTypeOrNull()
    }
}
