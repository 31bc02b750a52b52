package logging

import timber.log.Timber

/**
 * Second logging facade over Timber, called through its companion ([Logger2.d], [Logger2.Companion.d],
 * [Logger2.tree]). A throwable is logged as an error.
 */
class Logger2 private constructor() {

    companion object {

        /** The logger itself, for callers that write `Logger2.tree.log(...)`. */
        @JvmStatic
        val tree: Companion get() = this

        @JvmStatic
        fun d(throwable: Throwable?) = Timber.e(throwable)

        @JvmStatic
        fun d(message: String?, vararg args: Any?) = Timber.d(message, *args)

        @JvmStatic
        fun e(throwable: Throwable?) = Timber.e(throwable)

        @JvmStatic
        fun e(message: String?) = Timber.e(message)

        @JvmStatic
        fun i(message: String?) = Timber.i(message)

        @JvmStatic
        fun v(message: String?) = Timber.v(message)

        @JvmStatic
        fun w(throwable: Throwable?) = Timber.w(throwable)

        @JvmStatic
        fun w(message: String?) = Timber.w(message)

        @JvmStatic
        fun debug(message: String?) = Timber.d(message)

        @JvmStatic
        fun log(throwable: Throwable?) = Timber.e(throwable)

        @JvmStatic
        fun log(message: String?) = Timber.d(message)

        @JvmStatic
        fun logMessage(message: String?) = Timber.d(message)

        @JvmStatic
        fun logError(throwable: Throwable?) = Timber.e(throwable)

        @JvmStatic
        fun logThrowable(throwable: Throwable?) = Timber.e(throwable)

        @JvmStatic
        fun logFailure(throwable: Throwable?) = Timber.e(throwable)
    }
}
