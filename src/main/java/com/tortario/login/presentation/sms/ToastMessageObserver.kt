/*
 * Maps each toast message kind to its string resource and shows that text as a toast from the
 * fragment.
 */
package com.tortario.login.presentation.sms

import com.tortario.login.R
import util.showToast

class ToastMessageObserver(private val fragment: LoginSMSFragment) {
    suspend fun invoke(message: LoginSMSToastMessage) {
        val resId = when (message) {
            is LoginSMSToastMessage.Retry -> R.string.try_again
            is LoginSMSToastMessage.InvalidCode -> R.string.invalid_code_msg
        }
        // This local shadows the message parameter.
        val message = fragment.getString(resId)
        fragment.showToast(message)
    }
}
