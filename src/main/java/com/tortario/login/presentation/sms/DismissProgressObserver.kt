/*
 * On each call, has the fragment dismiss its progress dialog.
 */
package com.tortario.login.presentation.sms

class DismissProgressObserver(private val fragment: LoginSMSFragment) {
    suspend fun invoke(unit: Unit) {
        fragment.dismissProgressDialog()
    }
}
