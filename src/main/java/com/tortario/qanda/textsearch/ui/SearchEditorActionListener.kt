/*
 * Handles the keyboard's search action by hiding the owning activity's soft keyboard and returning
 * true to consume it; any other action returns false so default handling proceeds.
 */
package com.tortario.qanda.textsearch.ui

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.tortario.qanda.core.app.hideKeyboard

class SearchEditorActionListener(val activity: TextSearchActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when (actionId) {
            EditorInfo.IME_ACTION_SEARCH -> {
                activity.hideKeyboard()
                true
            }
            else -> false
        }
    }
}
