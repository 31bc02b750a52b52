/*
 * Reacts to each change in the watched text by enabling the request button only while the text is
 * non-empty and clearing any shown message.
 */
package com.tortario.login.presentation.sms

import android.text.Editable
import android.text.TextWatcher
import com.tortario.login.databinding.FragLoginSmsBinding

class LoginSMSTextWatcher(private val binding: FragLoginSmsBinding) : TextWatcher {
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        // Null text counts as empty, so the button stays disabled.
        val isAuthRequestEnable = !text.isNullOrEmpty()
        binding.requestButton.isEnabled = isAuthRequestEnable
        binding.messageText.text = ""
    }

    override fun afterTextChanged(editable: Editable?) {}

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
}
