/*
 * On the keyboard's Done action, hides the keyboard for the wrapped EditText and clears its focus.
 */
package com.tortario.login.ui

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.tortario.qanda.baseapp.util.hideKeyboard

class KeyboardDismissListener(val editText: EditText) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            editText.apply {
                hideKeyboard()
                clearFocus()
            }

            // Only Done is consumed; any other action returns false and is left to the default
            // handling.
            true
        } else {
            false
        }
    }
}
