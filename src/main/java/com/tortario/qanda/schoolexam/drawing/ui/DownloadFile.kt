/*
 * Copies a URL's content into a named file under a directory on the IO dispatcher and returns a
 * file Uri, reusing an existing file of that name.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.net.URL

// Returns the cached file when it is already on disk, otherwise downloads it first.
internal suspend fun downloadUrl(dir: File, assignmentUrl: String, fileName: String): Uri =
    withContext(Dispatchers.IO) {
        val file = File(dir, fileName)
        // Only the name is checked, so the content is never compared with the URL.
        if (file.exists()) {
            return@withContext Uri.fromFile(file)
        } else {
            val input = URL(assignmentUrl).openStream()
            try {
                input.use {
                    val output: OutputStream = FileOutputStream(file)
                    output.use {
                        // Copies in 4 KiB chunks until read returns -1 at end of stream.
                        val buffer = ByteArray(4 * 1024)
                        var read: Int

                        while (input.read(buffer).also { read = it } != -1) {
                            output.write(buffer, 0, read)
                        }

                        output.flush()
                    }
                }
            } catch (e: Throwable) {
                // Removes the partly written file so a later call does not take it as cached, then
                // rethrows.
                file.delete()
                throw e
            }

            return@withContext Uri.fromFile(file)
        }
    }
