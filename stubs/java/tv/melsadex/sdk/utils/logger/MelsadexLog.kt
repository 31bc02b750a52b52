// Stand-in for the Melsadex SDK's logger (not served by Maven): writes to the Android log.
package tv.melsadex.sdk.utils.logger

import android.util.Log

object MelsadexLog {
    fun w(tag: String, message: String) {
        Log.w(tag, message)
    }

    fun e(tag: String, message: String) {
        Log.e(tag, message)
    }
}
