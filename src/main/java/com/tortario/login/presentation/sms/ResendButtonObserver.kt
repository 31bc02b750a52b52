/*
 * Turns the resend button back on with the resend label.
 */
package com.tortario.login.presentation.sms

import com.tortario.login.R

class ResendButtonObserver(private val fragment: LoginSMSFragment) {
    suspend fun invoke(unit: Unit) {
        fragment.binding.apply {
            resendButton.text = fragment.context?.getString(R.string.resend)
            resendButton.isEnabled = true
            // A resend click replays a click on the request button, so it takes the same request
            // path.
            resendButton.setOnClickListener {
                requestButton.performClick()
            }
        }
    }
}
