/*
 * Shows the text of a header template as a standalone row in the chat list; the factory ignores
 * the callback, provider and store and builds the holder from the parent alone.
 */
package com.tortario.qanda.chat.ui.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.R
import com.tortario.qanda.baseapp.databinding.ItemChatHeaderBinding
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.chat.ui.ChatMessageAdapter
import com.tortario.qanda.chat.ui.ChatViewItemModelProvider
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.chat.model.ChatResponse
import com.tortario.qanda.domain.chat.model.ChatTemplate

class MsgHeaderViewHolder(parent: ViewGroup) : BaseChatViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_chat_header, parent, false)
) {

    private val binding = ItemChatHeaderBinding.bind(itemView)

    /**
     * Only the message of the item at this position is read; exp and domainQuestionId are not
     * used.
     */
    override fun bindItem(position: Int, exp: LinkedHashMap<Int, ZoomableImage>?, provider: ChatViewItemModelProvider, domainQuestionId: Int) {
        val item = provider.getItem(position).message
        binding.run {
            // A message that is not a template leaves the row untouched.
            if (item !is ChatResponse.Messages.Message.Template) return
            // The template must be a ChatTemplate.Header; any other template kind makes this cast
            // throw ClassCastException.
            val text = (item.template as ChatTemplate.Header).text
            txtvHeader.text = text
        }
    }

    class ChatFactory : ChatViewHolderFactory {
        override fun createViewHolder(
            context: Context,
            parent: ViewGroup,
            callback: ChatMessageAdapter.ChatCallback,
            provider: ChatViewItemModelProvider,
            localStore:LocalStore
        ): RecyclerView.ViewHolder {
            return MsgHeaderViewHolder(parent)
        }
    }
}
