/*
 * Passes a finished verification task, successful or failed, to verifyPhoneCodeComplete, run in a
 * coroutine started on the view model's viewModelScope.
 */
package com.tortario.login.presentation.sms

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.tortario.qanda.core.coroutines.launch
import androidx.lifecycle.viewModelScope

class VerifyPhoneCompleteListener(private val viewModel: LoginSMSViewModel) :
    OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        viewModel.viewModelScope.launch {
            viewModel.verifyPhoneCodeComplete(task = task)
        }
    }
}
