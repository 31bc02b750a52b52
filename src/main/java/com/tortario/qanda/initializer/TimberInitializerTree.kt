/*
 * Sends every Timber log to Crashlytics. Warnings and errors that carry a throwable are recorded
 * as non-fatal exceptions, tagged with a custom key. Every other priority becomes a breadcrumb log
 * line.
 */
package com.tortario.qanda.initializer

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class TimberInitializerTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        when {
            // A warning or error with no throwable falls into this branch and records nothing, not
            // even a log line.
            priority == Log.ERROR || priority == Log.WARN -> {
                if (t != null) {
                    // The wrapper takes the current thread's stack, so the report points at the
                    // Timber call site while the original throwable stays as its cause.
                    val exceptionWithTimberStackTrace = Throwable().initCause(t).apply {
                        stackTrace = Thread.currentThread().stackTrace
                    }
                    // One key is overwritten on each call, so it holds the tag of the latest
                    // recorded exception; a null tag becomes an empty string.
                    FirebaseCrashlytics.getInstance()
                        .setCustomKey("service_name", tag ?: "")
                    FirebaseCrashlytics.getInstance().recordException(exceptionWithTimberStackTrace)
                }
            }
            else -> {
                // A null tag is printed as the text null, e.g. tag null and message "loaded" give
                // "null | loaded".
                val newMessage = "$tag | $message"
                FirebaseCrashlytics.getInstance().log(newMessage)
            }
        }
    }
}
