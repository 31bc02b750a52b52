/*
 * Long-click listener for a left text row that passes the text view and the message text to the
 * holder's callback.
 */
package com.tortario.qanda.chat.ui.viewholder

import android.view.View
import com.tortario.qanda.baseapp.databinding.ItemChatLeftBinding
import com.tortario.qanda.domain.chat.model.ChatResponse

internal class LeftTextLongClickListener(
    private val holder: LeftTextChatViewHolder,
    private val binding: ItemChatLeftBinding,
    private val message: ChatResponse.Messages.Message
): View.OnLongClickListener {
    override fun onLongClick(view: View?):Boolean {
        // Only Text messages work here; any other subtype throws ClassCastException.
        holder.callback.onTextLongClick(binding.txtvContent,(message as ChatResponse.Messages.Message.Text).text)
        return false
    }
}
