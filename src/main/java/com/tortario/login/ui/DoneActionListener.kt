/*
 * Handles the keyboard's Done action in one of two ways chosen by kind. With kind 0 the target
 * must be an EditText, which hides its keyboard and loses focus. With any other kind the target
 * must be a BasicInputDialog, whose confirm button is clicked.
 */
package com.tortario.login.ui

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.tortario.qanda.baseapp.ui.dialog.BasicInputDialog
import com.tortario.qanda.baseapp.util.hideKeyboard

class DoneActionListener(
    val target: KeyEvent.Callback,
    val kind: Int,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when (kind) {
            0 -> {
                (target as EditText).run {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        hideKeyboard(this)
                        clearFocus()
                        // Returning true consumes Done; other actions return false and get the
                        // editor's default handling.
                        true
                    } else {
                        false
                    }
                }
            }
            else -> {
                val dialog = target as BasicInputDialog
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    dialog.binding.confirmButton.performClick()
                }
                // This branch returns false even after the click, so the action is still not
                // marked as consumed.
                false
            }
        }
    }
}
