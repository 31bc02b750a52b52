/*
 * Handles the search field's editor action by sending a non-blank query to the SearchView's
 * listener and hiding the keyboard.
 */
package com.tortario.qanda.baseapp.ui

import android.text.TextUtils
import android.view.KeyEvent
import android.widget.TextView

class SearchSubmitListener(private val searchView: SearchView) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        val query = searchView.editText.text
        if (query != null && TextUtils.getTrimmedLength(query) > 0) {
            searchView.queryTextListener?.onQueryTextChanged(searchView.editText.text.toString())
            searchView.hideKeyboard()
        }
        // Every editor action is consumed, even when a blank query was ignored.
        return true
    }
}
