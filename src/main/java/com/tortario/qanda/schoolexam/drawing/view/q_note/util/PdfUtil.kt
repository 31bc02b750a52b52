/*
 * Downloads a URL into the activity's cache directory on the IO dispatcher and returns the file's
 * Uri. An existing file with the same name is returned without any network access. If the download
 * throws, the partial file is deleted and the error is rethrown.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note.util

import android.net.Uri
import androidx.core.net.toUri
import com.tortario.qanda.schoolexam.drawing.ui.QNoteActivity
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun downloadUrl(
    activity: QNoteActivity,
    url: String,
    fileName: String
): Uri = withContext(Dispatchers.IO) {
    // fileName alone decides cache hits, so different URLs saved under one name share a file.
    val file = File(activity.cacheDir, fileName)
    if (file.exists()) {
        return@withContext file.toUri()
    }

    try {
        URL(url).openStream().use { input ->
            FileOutputStream(file).use {
                val buffer = ByteArray(4 * 1024) // 또는 다른 크기
                var byteCount: Int
                // Copies in 4 KB chunks until read returns -1 at end of stream.
                while (input.read(buffer).also { byteCount = it } != -1) {
                    it.write(buffer, 0, byteCount)
                }
                it.flush()
            }
        }
    } catch (e: Throwable) {
        file.delete()
        throw e
    }
    file.toUri()
}
