/*
 * Handles the keyboard Done action on the school search field by hiding the keyboard, clearing
 * focus and consuming the event. Other actions return false so the default handling still runs.
 */
package com.tortario.login.ui

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.tortario.qanda.baseapp.util.hideKeyboard

class SchoolSearchEditorActionListener(
    val editText: EditText,
    val activity: AccountSchoolActivity,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        val editText = editText
        val activity = activity
        with(AccountSchoolActivity) {
            return when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    // An empty query on Done sets the search results to null, while a non-empty
                    // query leaves the current results as they are.
                    if (editText.text.toString().isEmpty()) {
                        activity.viewModel.searchResults.value = null
                    }
                    editText.hideKeyboard()
                    editText.clearFocus()
                    true
                }
                else -> {
                    false
                }
            }
        }
    }
}
