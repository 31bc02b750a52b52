/*
 * Passes every uncaught exception to the crash reporter, then lets the previous default handler
 * finish. Any exception from the reporting step is only logged, including a failed cast of the
 * sink. The finally block always passes the same thread and throwable on.
 */
package app.crash

import tv.melsadex.sdk.utils.logger.MelsadexLog

class CrashExceptionHandler(
    private val crashListener: CrashSink,
    private val defaultHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            try {
                (crashListener as CrashReporter).reportCrash(throwable)
            } catch (e: Exception) {
                MelsadexLog.e(
                    "MelsadexUncaughtExceptionHandler",
                    "An error occurred in the uncaught exception handler",
                    e
                )
            }
        } finally {
            MelsadexLog.d(
                "MelsadexUncaughtExceptionHandler",
                "MelsadexCrashReporter completed exception processing. Invoking default exception handler."
            )
            // When no handler was installed before, the exception stops here.
            defaultHandler?.uncaughtException(thread, throwable)
        }
    }

    interface CrashSink
}
