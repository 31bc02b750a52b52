/*
 * Reacts to IME_ACTION_UNSPECIFIED, not the Done action that the nickname and phone listeners
 * check: it hides the keyboard, clears the field's focus and consumes the action, while other ids
 * return false.
 */
package com.tortario.qanda.profile.ui

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.tortario.qanda.baseapp.util.hideKeyboard

internal class StatusMessageEditorActionListener(
    private val editText: EditText
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            editText.hideKeyboard()
            editText.clearFocus()
            true
        } else {
            false
        }
    }
}
