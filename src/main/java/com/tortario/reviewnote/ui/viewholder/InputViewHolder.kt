/*
 * A title-input row for the add/modify list. Construction attaches an EditorActionListener to the
 * input field. The nested InputTextWatcher sends the field's text to the event listener's
 * onTitleChanged after each edit.
 */
package com.tortario.reviewnote.ui.viewholder

import android.text.Editable
import android.text.TextWatcher
import com.tortario.login.ui.EditorActionListener
import com.tortario.reviewnote.databinding.ViewholderAddModifyInputBinding
import com.tortario.reviewnote.ui.adapter.ReviewNoteAddModifyAdapter

class InputViewHolder(
    binding: ViewholderAddModifyInputBinding,
    private val eventListener: ReviewNoteAddModifyAdapter.EventListener
) : ReviewNoteAddModifyViewHolder(binding) {

    companion object {
        val DEFAULT_VALUE = 0
    }

    private val binding = binding
    private var textWatcher: InputTextWatcher? = null
    private var isEnabledInput = true

    init {
        binding.inputText.setOnEditorActionListener(EditorActionListener(this, 3))
    }

    /**
     * Keeps the owning holder so it can reach the holder's private eventListener; only
     * afterTextChanged does any work.
     */
    class InputTextWatcher(private val holder: InputViewHolder) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editor: Editable?) {
            // Calling toString on a null Editable yields the string "null", which is what
            // onTitleChanged would then receive.
            holder.eventListener.onTitleChanged(editor.toString())
        }
    }

}
