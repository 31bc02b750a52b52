/*
 * Shows a carousel template from the other side as a horizontal list of teacher profiles inside a
 * chat row. bindItem looks up the item, and only for a Template message carrying a
 * TeacherInfoCarousel does it build a ChatUserInfoAdapter over the carousel's columns, together
 * with the chat callback and the message token. That adapter is attached with a horizontal
 * LinearLayoutManager, which is built from the context the factory passes through.
 */
package com.tortario.qanda.chat.ui.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.databinding.ItemChatLeftRecylcerBinding
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.chat.ui.ChatMessageAdapter
import com.tortario.qanda.chat.ui.ChatUserInfoAdapter
import com.tortario.qanda.chat.ui.ChatViewItemModelProvider
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.chat.model.ChatResponse
import com.tortario.qanda.domain.chat.model.ChatTemplate

class LeftTeacherListProfileViewHolder(
    parent: ViewGroup,
    private val context: Context,
    private val chatCallback: ChatMessageAdapter.ChatCallback
) : BaseLeftViewHolder(inflate(parent)) {

    private val binding = ItemChatLeftRecylcerBinding.bind(itemView)

    companion object {
        private fun inflate(parent: ViewGroup): View =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_chat_left_recylcer, parent, false)
    }

    override fun bindItem(
        position: Int,
        chatUserIdMap: LinkedHashMap<Int, ZoomableImage>?,
        provider: ChatViewItemModelProvider,
        chatStatus: Int
    ) {
        val item = provider.getItem(position)
        val message = item.message

        (message as? ChatResponse.Messages.Message.Template)?.let {
            // Other template types, and messages that are not templates, leave the nested list as
            // it is.
            when (val template = it.template) {
                is ChatTemplate.TeacherInfoCarousel -> {
                    val columns = template.columns
                    // A new adapter is made on every bind, so the nested list shows this message's
                    // columns and hands its token to the callback.
                    val chatUserInfoAdapter =
                        ChatUserInfoAdapter(
                            chatCallback,
                            it.token,
                            columns
                        )
                    // HORIZONTAL with reverseLayout false lays the columns out from the start edge
                    // in list order.
                    val linearLayoutManager =
                        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    binding.recyclerView.layoutManager = linearLayoutManager
                    binding.recyclerView.adapter = chatUserInfoAdapter
                }
                else -> Unit
            }
        }
    }

    class ChatFactory : ChatViewHolderFactory {
        override fun createViewHolder(
            context: Context, parent: ViewGroup, callback: ChatMessageAdapter.ChatCallback,
            provider: ChatViewItemModelProvider, localStore: LocalStore
        ): RecyclerView.ViewHolder = LeftTeacherListProfileViewHolder(
            parent, context, callback
        )
    }
}
