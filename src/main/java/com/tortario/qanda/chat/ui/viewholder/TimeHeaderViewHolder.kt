/*
 * Shows a time header row. bindItem writes the item's label into the header text and shows it only
 * while the provider is enabled. It extends BaseChatViewHolder, not the right-side base, and its
 * ChatFactory builds it from the parent alone.
 */
package com.tortario.qanda.chat.ui.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.R
import com.tortario.qanda.baseapp.databinding.ItemChatHeaderBinding
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.chat.ui.ChatMessageAdapter
import com.tortario.qanda.chat.ui.ChatViewItemModelProvider
import com.tortario.qanda.data.common.source.local.LocalStore

internal class TimeHeaderViewHolder(parent: ViewGroup) : BaseChatViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_chat_header, parent, false)
) {
    private val binding = ItemChatHeaderBinding.bind(itemView)

    override fun bindItem(
        position: Int,
        images: LinkedHashMap<Int, ZoomableImage>?,
        provider: ChatViewItemModelProvider,
        imagePosition: Int,
    ) {
        val item = provider.getItem(position)

        // When provider.enabled is false, the header is hidden but its text is still set.
        binding.txtvHeader.isVisible = provider.enabled
        // A null label becomes empty text, so a label from a recycled row never remains.
        binding.txtvHeader.text = item.label.orEmpty()
    }

    class ChatFactory : ChatViewHolderFactory {
        override fun createViewHolder(
            context: Context,
            parent: ViewGroup,
            callback: ChatMessageAdapter.ChatCallback,
            provider: ChatViewItemModelProvider,
            localStore: LocalStore,
        ): RecyclerView.ViewHolder = TimeHeaderViewHolder(parent)
    }
}
