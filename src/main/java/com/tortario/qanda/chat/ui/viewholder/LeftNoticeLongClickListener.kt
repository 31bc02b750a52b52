/*
 * Long-click listener for a left notice row that passes the text view and the notice's text to the
 * holder's chatCallback.
 */
package com.tortario.qanda.chat.ui.viewholder

import android.view.View
import com.tortario.qanda.baseapp.databinding.ItemChatNoticeLeftBinding
import com.tortario.qanda.domain.chat.model.ChatResponse

internal class LeftNoticeLongClickListener(
    private val holder: LeftTextChatNoticeViewHolder,
    private val binding: ItemChatNoticeLeftBinding,
    private val message: ChatResponse.Messages.Message
): View.OnLongClickListener {
    override fun onLongClick(view: View?):Boolean {
        // The message must be a TextNotice; any other subtype throws ClassCastException when the
        // row is long-pressed.
        holder.chatCallback.onTextLongClick(binding.txtvContent,(message as ChatResponse.Messages.Message.TextNotice).text)
        return false
    }
}
