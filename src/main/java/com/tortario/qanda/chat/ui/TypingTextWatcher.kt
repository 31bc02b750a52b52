/*
 * Forwards the edit field's whole text to the injected emitter after every edit, while the other
 * two watcher hooks do nothing.
 */
package com.tortario.qanda.chat.ui

import android.text.Editable
import android.text.TextWatcher
import tt.l_2

class TypingTextWatcher(
    private val emitter: l_2<String>
) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        // A null Editable is sent as an empty string, so c never receives null.
        emitter.c(editable?.toString().orEmpty())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
