/*
 * Long-click listener for a left buttons-template row that hands the text view and the buttons'
 * text to the holder's callback.
 */
package com.tortario.qanda.chat.ui.viewholder

import android.view.View
import com.tortario.qanda.baseapp.databinding.ItemChatLeftTemplateBinding
import com.tortario.qanda.domain.chat.model.ChatTemplate

internal class LeftButtonsLongClickListener(
    private val holder: LeftButtonsChatViewHolder,
    private val binding: ItemChatLeftTemplateBinding,
    private val buttons: ChatTemplate.Buttons
): View.OnLongClickListener {
    override fun onLongClick(view: View?):Boolean {
        holder.callback.onTextLongClick(binding.txtvContent,buttons.text)
        // Returning false leaves the long click unconsumed.
        return false
    }
}
