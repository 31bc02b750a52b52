/*
 * Normalises the status text after each edit by removing newlines and writing the cleaned text
 * back with the cursor at its end. It enables the save button only when the text differs from the
 * activity's baseline message, and it refreshes the length counter.
 */
package com.tortario.qanda.presenetation.profile

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.tortario.qanda.databinding.ActivityProfileStatusMessageBinding

class StatusTextWatcher(
    private val text: EditText,
    private val binding: ActivityProfileStatusMessageBinding,
    private val activity: ProfileStatusMessageActivity
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        val str = s.toString().replace("\n", "")
        // setText fires this callback again, but the second pass finds no newline and no
        // difference, so it doesn't loop.
        if (text.text.toString() != str) {
            text.setText(str)
            text.setSelection(str.length)
        }

        // Compares the cleaned text, so restoring the original text disables the button again.
        binding.saveButton.isEnabled = str != activity.previousStatusMessage

        binding.countText.text = "${str.length}/${activity.maxLength}"
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
}
