/*
 * When the keyboard reports the Done action, hides the keyboard, drops focus from the held
 * nickname field and returns true to consume it; every other action id returns false so default
 * handling continues.
 */
package com.tortario.qanda.profile.ui

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.tortario.qanda.baseapp.util.hideKeyboard

internal class NicknameEditorActionListener(
    private val editText: EditText
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            editText.hideKeyboard()
            editText.clearFocus()
            true
        } else {
            false
        }
    }
}
