/*
 * On each call, shows the wrong-phone error string in the send-phone message view.
 */
package com.tortario.login.presentation.sms

import com.tortario.login.R

class PhoneErrorObserver(private val fragment: LoginSMSFragment) {
    suspend fun invoke(unit: Unit) {
        val message = fragment.getString(R.string.send_phone_wrong_error)
        fragment.binding.sendPhoneMessage.text = message
    }
}
