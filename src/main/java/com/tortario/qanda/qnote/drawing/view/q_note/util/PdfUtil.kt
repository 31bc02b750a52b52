/*
 * Downloads a URL into the app cache directory on the IO dispatcher and returns a file Uri,
 * reusing an existing cached file of the same name instead of downloading again.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.util

import android.content.Context
import android.net.Uri
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun downloadUrl(context: Context, fileUrl: String, fileName: String): Uri =
    withContext(Dispatchers.IO) {
        val cacheFile = File(context.cacheDir, fileName)

        // A cache hit depends on fileName alone; fileUrl is not compared, and neither is the size
        // or content of the file already there.
        if(cacheFile.exists()) return@withContext Uri.fromFile(cacheFile)

        val connection = FirebasePerfUrlConnection.openStream(URL(fileUrl))
        var complete = false
        try {
            // Copies the stream in 4096-byte chunks until read returns -1.
            FileOutputStream(cacheFile).use { fileOutputStream ->
                val data = ByteArray(4096)
                var count = connection.read(data)

                while (count != -1) {
                    fileOutputStream.write(data, 0, count)
                    count = connection.read(data)
                }

                fileOutputStream.flush()
            }
            // complete is set only after the output stream has been written and closed, so any
            // exception leaves it false.
            complete = true
        } finally {
            connection.close()
            // A partial file is deleted on failure so that a later call does not treat it as a
            // cache hit; the exception still propagates.
            if (!complete) cacheFile.delete()
        }

        Uri.fromFile(cacheFile)
    }
