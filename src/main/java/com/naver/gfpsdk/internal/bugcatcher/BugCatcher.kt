/*
 * Installs, only when the enabled flag is set and at most once, a default uncaught-exception
 * handler that wraps the previous default handler together with reportCrash. reportCrash then
 * enqueues a BugCatcherEvent through the bug-catcher service, but only if some stack frame in the
 * throwable's cause chain belongs to a com.naver.gfpsdk. class.
 */
package com.naver.gfpsdk.internal.bugcatcher

import com.naver.gfpsdk.internal.services.GfpServices

import java.io.PrintWriter
import java.io.StringWriter

import network.ChainedExceptionHandler
import network.RequestLogCallback

import config.BugCatcherFlags

internal object BugCatcher {

    private val lock = Object()
    /**
     * Guarded by lock, so repeated install calls never wrap the handler more than once.
     */
    private var installed = false

    @JvmStatic
    fun install() {
        if (BugCatcherFlags.enabled.value) {
            synchronized(lock) {
                if (!installed) {
                    installed = true
                    Thread.setDefaultUncaughtExceptionHandler(
                        ChainedExceptionHandler(
                            Thread.getDefaultUncaughtExceptionHandler(), BugCatcher::reportCrash
                        )
                    )
                }
            }
        }
    }

    internal fun reportCrash(th: Throwable) {
        var fromSdk = false
        var exception: Throwable? = th
        var last: Throwable? = null
        // Walks the cause chain looking for a frame from the SDK
        search@ while (exception != null && exception != last) {
            for (stackTraceElement in exception.stackTrace) {
                if (stackTraceElement.className.startsWith("com.naver.gfpsdk.")) {
                    fromSdk = true
                    break@search
                }
            }
            last = exception
            exception = exception.cause
        }
        if (fromSdk) {
            val gfpUserId = BugCatcherFlags.gfpUserId.value
            val timestamp = System.currentTimeMillis()
            // The trace of the original throwable is captured, not just the cause that matched.
            val stackTrace = StringWriter().apply { th.printStackTrace(PrintWriter(this)) }.toString()
            // The event is sent with enqueue, and its cause and message strings may each be null.
            GfpServices.getBugCatcherCaller(
                BugCatcherEvent(gfpUserId, stackTrace, th.cause?.toString(), th.message, timestamp)
            ).enqueue(RequestLogCallback())
        }
    }
}
