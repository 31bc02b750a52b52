/*
 * Handles the keyboard's Done action on the given EditText. An empty field passes null to the view
 * model's setCodeEditCompleted; in either case the keyboard is hidden and focus dropped.
 */
package com.tortario.schoolsetting.ui

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import com.tortario.qanda.baseapp.util.hideKeyboard

class SchoolSettingEditorListener(
    private val editText: EditText,
    private val schoolActivity: SchoolSettingActivity
) : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {
        if (i == EditorInfo.IME_ACTION_DONE) {

            val isEmptyValue = editText.text.toString().isEmpty()

            if (isEmptyValue) {
                schoolActivity.viewModel.setCodeEditCompleted(null)
            }
            editText.hideKeyboard()
            editText.clearFocus()
            // Returning true consumes Done, while other actions return false so their default
            // handling still runs.
            return true
        }
        return false
    }
}
