/*
 * On a long press of a right-side text bubble, hands the text view and the message's text to the
 * holder's callback.
 */
package com.tortario.qanda.chat.ui.viewholder

import android.view.View
import com.tortario.qanda.baseapp.databinding.ItemChatRightBinding
import com.tortario.qanda.domain.chat.model.ChatResponse

internal class RightTextLongClickListener(
    val viewHolder: RightTextChatViewHolder,
    val binding: ItemChatRightBinding,
    val message: ChatResponse.Messages.Message
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        viewHolder.callback.onTextLongClick(
            binding.txtvContent,
            (message as ChatResponse.Messages.Message.Text).text
        )
        // Returning false reports the long click as not consumed.
        return false
    }
}
