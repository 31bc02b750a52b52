/*
 * Writes a crash report to a file while blocking the caller. Serialization and the write run on
 * the IO dispatcher under a time limit, and the result is a Boolean instead of an exception.
 */
package tv.melsadex.sdk.utils.reporter.core.file

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

import tv.melsadex.sdk.utils.logger.MelsadexLog
import tv.melsadex.sdk.utils.reporter.core.data.crash.MelsadexCrashReport

internal object AsyncCrashWriter {
    fun writeSync(
        crashFile: File,
        crashReport: MelsadexCrashReport
    ): Boolean {
        return try {
            // Use runBlocking with a timeout for the crash write
            runBlocking {
                withContext(Dispatchers.IO) {
                    val timeoutMillis = 3000L // 3 second timeout
                    
                    // When the limit passes, withTimeout throws TimeoutCancellationException,
                    // which is an Exception, so the catch below logs it and returns false.
                    withTimeout(timeoutMillis) {
                        val serializableReport = MelsadexCrashReport.serialize(crashReport)
                        val jsonString = serializableReport.toByteArray(Charsets.UTF_8)
                        // Creates any missing parent directories so the stream can open in a new
                        // crash directory.
                        crashFile.parentFile?.mkdirs()
                        
                        crashFile.outputStream().buffered(8192).use { output ->
                            output.write(jsonString)
                            output.flush()
                        }
                    }
                }
            }
            true
        } catch (e: Exception) {
            // Serialization, I/O and timeout failures all end here.
            MelsadexLog.e("AsyncCrashWriter", "Failed to write crash report: ${crashFile.name}", e)
            false
        }
    }
}
