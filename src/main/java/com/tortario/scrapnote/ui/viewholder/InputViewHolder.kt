package com.tortario.scrapnote.ui.viewholder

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
        // runs after the keyboard is hidden.
        binding.editText.setOnEditorActionListener { _, _, _ ->
            eventListener.onHideKeyboard()
            false
        }
    }

    companion object {
        const val viewType = 0
    }
}
