/*
 * Forwards each edit's final text to the holder's listener as a title change.
 */
package com.tortario.scrapnote.ui.viewholder

import android.text.Editable
import android.text.TextWatcher

internal class InputTextWatcher(private val holder: InputViewHolder) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // A null Editable is forwarded as the string "null".
        holder.eventListener.onTitleChanged(s.toString())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

}
