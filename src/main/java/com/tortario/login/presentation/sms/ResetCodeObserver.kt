/*
 * Returns the code screen to its start state: resend disabled with its code label, phone input
 * reset, and each code box emptied and given its default background.
 */
package com.tortario.login.presentation.sms

import androidx.core.content.ContextCompat
import com.tortario.login.R

class ResetCodeObserver(private val fragment: LoginSMSFragment) {
    suspend fun invoke(unit: Unit) {
        fragment.binding.apply {
            resendButton.isEnabled = false
            resendButton.text = fragment.context?.getString(R.string.resend_auth_code)
            phoneNumberInput.reset()
            for (editText in codeEditText.editTexts) {
                editText.setText("")
            }
            for (editText in codeEditText.editTexts) {
                editText.background = ContextCompat.getDrawable(codeEditText.context, R.drawable.bg_code_edit_text)
            }
            // Clicks now go to the fragment, replacing the listener that ResendButtonObserver
            // sets.
            resendButton.setOnClickListener(fragment)
        }
    }
}
