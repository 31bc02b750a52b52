/*
 * Sends a Bitmap as a JPEG HTTP request body.
 */
package com.tortario.qanda.data.common.model

import android.graphics.Bitmap
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink

class BitmapRequestBody(private val bitmap: Bitmap) : RequestBody() {
    private val contentType = "image/jpeg".toMediaType()
    override fun contentType() = contentType

    override fun writeTo(sink: BufferedSink) {
        // Encodes at quality 90 straight into the sink on every write, so no encoded bytes are
        // kept and the length stays unknown.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, sink.outputStream())
    }
}
