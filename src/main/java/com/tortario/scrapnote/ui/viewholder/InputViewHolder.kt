package com.tortario.scrapnote.ui.viewholder

import android.view.inputmethod.EditorInfo
import com.tortario.scrapnote.databinding.ViewholderAddModifyInputBinding
import com.tortario.scrapnote.ui.adapter.ScrapNoteAddModifyAdapter

class InputViewHolder(
    override val binding: ViewholderAddModifyInputBinding,
    val eventListener: ScrapNoteAddModifyAdapter.EventListener,
) : ScrapNoteAddModifyViewHolder(binding) {

    private val binding2 = binding

    internal var textWatcher: InputTextWatcher? = null

    internal var enabled: Boolean = true

    init {
        // Returning false leaves the editor action unconsumed, so the default IME handling still
        // runs after the keyboard is hidden. Done also takes the focus from the field.
        binding.editText.setOnEditorActionListener { _, actionId, _ ->
            eventListener.onHideKeyboard()
            if (actionId == EditorInfo.IME_ACTION_DONE) binding2.editText.clearFocus()
            false
        }
    }

    companion object {
        const val viewType = 0
    }
}
