/*
 * Shows a right-side row whose only action is deletion. bindItem switches the layout to text mode
 * with empty text and makes a tap on the title call the callback's onDelete. ChatFactory passes
 * only the parent and callback into the constructor.
 */
package com.tortario.qanda.chat.ui.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.R
import com.tortario.qanda.baseapp.databinding.ItemChatRightDeletableBinding
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.chat.ui.ChatMessageAdapter
import com.tortario.qanda.chat.ui.ChatViewItemModelProvider
import com.tortario.qanda.data.common.source.local.LocalStore

internal class RightDeletableTextChatViewHolder(
    parent: ViewGroup,
    val callback: ChatMessageAdapter.ChatCallback,
) : BaseRightViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_chat_right_deletable, parent, false)
) {
    private val binding = ItemChatRightDeletableBinding.bind(itemView)

    override fun bindItem(
        position: Int,
        imageMap: LinkedHashMap<Int, ZoomableImage>?,
        provider: ChatViewItemModelProvider,
        adapterPosition: Int
    ) {
        val item = provider.getItem(position)
        binding.apply {
            // Visibility is set both ways on every bind because a recycled holder may still show
            // an earlier state.
            containerImage.isVisible = false
            txtvContent.isVisible = true
            // The text is cleared rather than filled from the item, so the row shows no message
            // text.
            txtvContent.text = null
            // Each bind sets a fresh listener, which replaces any earlier one.
            titleText.setOnClickListener { callback.onDelete() }
        }
    }

    class ChatFactory : ChatViewHolderFactory {
        override fun createViewHolder(
            context: Context,
            parent: ViewGroup,
            callback: ChatMessageAdapter.ChatCallback,
            provider: ChatViewItemModelProvider,
            localStore: LocalStore,
        ): RecyclerView.ViewHolder = RightDeletableTextChatViewHolder(parent, callback)
    }
}
