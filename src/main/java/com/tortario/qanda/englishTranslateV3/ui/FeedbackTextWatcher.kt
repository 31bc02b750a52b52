/*
 * Keeps the feedback dialog's submit button enabled only while the typed text has a character that
 * is not whitespace.
 */
package com.tortario.qanda.englishTranslateV3.ui

import android.text.Editable
import android.text.TextWatcher
import com.tortario.qanda.databinding.DialogEnglishTranslationFeedbackBinding

class FeedbackTextWatcher(
    private val binding: DialogEnglishTranslationFeedbackBinding,
): TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // "", "   " and null disable it; " a " enables it. Only afterTextChanged acts, since the
        // other two callbacks are empty.
        binding.submitButton.isEnabled = s != null && !s.isBlank()
    }
}
