/*
 * Handles the keyboard's Done action for a target chosen by kind. Kinds 0 and 1 behave the same:
 * the target is cast to an EditText, its keyboard is hidden and it loses focus. Any other kind
 * casts the target to an InputViewHolder and clears focus on its binding2.input field. A target of
 * the wrong type for its kind throws ClassCastException on the first editor action.
 */
package com.tortario.login.ui

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.tortario.qanda.baseapp.util.hideKeyboard
import com.tortario.qanda.profile.ui.ProfilePhoneActivity
import com.tortario.scrapnote.ui.viewholder.InputViewHolder

class EditorActionListener(
    val target: Any,
    val kind: Int,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when (kind) {
            0 -> {
                (target as EditText).run {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        hideKeyboard(this)
                        clearFocus()
                        // True consumes Done; any other action returns false here.
                        true
                    } else {
                        false
                    }
                }
            }
            1 -> {
                (target as EditText).run {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        hideKeyboard(this)
                        clearFocus()
                        true
                    } else {
                        false
                    }
                }
            }
            else -> {
                val holder = target as InputViewHolder
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    holder.binding2.input.clearFocus()
                }
                // This branch returns false even on Done, so the editor's default handling still
                // runs after focus is cleared.
                false
            }
        }
    }
}
