/*
 * Watches the Done action on the sign-up check field and clears the fragment's error only when the
 * email check button is enabled.
 */
package com.tortario.login.ui

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

internal class SignUpCheckEditorActionListener(
    val fragment: EmailSignUpCheckFragment,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        val fragment = fragment
        return when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                // A null or false enabled value skips clearing the error.
                if (fragment.viewModel.emailCheckButtonEnabled.value == true) {
                    fragment.clearError()
                }
                // Returns false even after handling Done, so the default editor action still runs.
                false
            }
            else -> {
                false
            }
        }
    }
}
