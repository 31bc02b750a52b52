/*
 * Fixed toast messages for SMS login: a retry case and an invalid-code case.
 */
package com.tortario.login.presentation.sms

sealed class LoginSMSToastMessage {
    object Retry : LoginSMSToastMessage()
    object InvalidCode : LoginSMSToastMessage()
}
