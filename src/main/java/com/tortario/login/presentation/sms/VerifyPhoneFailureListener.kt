/*
 * On a failed verification task, starts verifyPhoneCodeFailure on viewModelScope without passing
 * the exception, then logs its localized message at debug level before that coroutine runs.
 */
package com.tortario.login.presentation.sms

import com.google.android.gms.tasks.OnFailureListener
import com.tortario.qanda.core.coroutines.launch
import androidx.lifecycle.viewModelScope
import timber.log.Timber

class VerifyPhoneFailureListener(private val viewModel: LoginSMSViewModel) : OnFailureListener {
    override fun onFailure(e: Exception) {
        viewModel.viewModelScope.launch {
            viewModel.verifyPhoneCodeFailure()
        }
        Timber.d(e.localizedMessage)
    }
}
