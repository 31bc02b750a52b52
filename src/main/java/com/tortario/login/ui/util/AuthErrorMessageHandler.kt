/*
 * Shows a short toast for a failed sign-in step and picks its text by the error's type. An
 * email-conflict error shows its own message, and an HTTP 401 shows the unauthorized text. Every
 * other error, including null, gets the invalid-code text, which showToast displays from a string
 * resource.
 */
package com.tortario.login.ui.util

import android.content.Context
import android.widget.Toast
import com.tortario.login.R
import com.tortario.qanda.domain.account.repository.AuthRepository
import retrofit2.HttpException

fun Context.showAuthError(error: Throwable?) {
    if (error is AuthRepository.EmailConflictException) {
        val message = error.message
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        } else {
            // A conflict error with a null message falls back to the same invalid-code text.
            showToast(R.string.login_error_invalid_code, this)
        }
    } else if (error is HttpException) {
        // Only HTTP 401 maps to the unauthorized message. Every other status code gets the
        // invalid-code text.
        if (error.code() == 401)
            showToast(R.string.auth_error_unauthorized_message, this)
        else
            showToast(R.string.login_error_invalid_code, this)
    } else {
        showToast(R.string.login_error_invalid_code, this)
    }
}
    fun showToast(resId: Int, context: Context) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }
