// Stand-in for the Melsadex SDK's logger (not served by Maven): writes to the Android log.
package tv.melsadex.sdk.utils.logger

import android.util.Log

object MelsadexLog {
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun w(tag: String, message: String, throwable: Throwable? = null) {
        Log.w(tag, message, throwable)
    }

    fun e(tag: String, message: String) {
        Log.e(tag, message)
    }
}
