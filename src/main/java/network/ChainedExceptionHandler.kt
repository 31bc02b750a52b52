/*
 * Handles uncaught exceptions by running a callback first and then passing the exception to the
 * previous handler, which still runs if the callback throws.
 */
package network

import java.lang.Thread.UncaughtExceptionHandler

class ChainedExceptionHandler(
    val defaultHandler: UncaughtExceptionHandler?,
    val block: (ex: Throwable) -> Unit
) : UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, ex: Throwable) {

        try {
            block(ex)
            defaultHandler?.uncaughtException(thread, ex)
        } catch (t: Throwable) {
            // Should continue anyway
            defaultHandler?.uncaughtException(thread, ex)
        }
    }
}
