package com.tortario.qanda.community.ui.activity

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.tortario.qanda.community.databinding.ActivitySearchBinding

/**
 * The keyboard's search action submits the typed text as the new query; a blank text is consumed
 * but not searched.
 */
class SearchEditorActionListener(
    private val binding: ActivitySearchBinding,
    private val activity: SearchActivity
) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false
        val query = binding.etSearch.text.toString()
        if (query.isNotBlank()) {
            activity.viewModel.searchQuery.value = query
        }
        return true
    }
}
