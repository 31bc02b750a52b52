package util

import android.net.Uri

/** Argument and state checks of the ad adapters: each throws with the given message when the check fails. */
object Preconditions {

    @JvmStatic
    fun <T> checkNotNull(value: T?, message: String): T = value ?: throw NullPointerException(message)

    @JvmStatic
    fun checkNotBlank(value: String?, message: String): String {
        require(!value.isNullOrBlank()) { message }
        return value
    }

    @JvmStatic
    fun checkHasText(value: String?, message: String = "Text is blank."): String = checkNotBlank(value, message)

    @JvmStatic
    fun checkState(message: String, expression: Boolean) {
        check(expression) { message }
    }

    @JvmStatic
    fun checkUri(uri: Uri?, message: String = "Invalid uri."): Uri {
        require(uri != null && !uri.scheme.isNullOrBlank()) { message }
        return uri
    }
}
