/*
 * Shows an incoming typing row built from the item_chat_left_typing layout. ChatFactory creates
 * the holder, which inflates the layout into the parent without attaching it. bindItem then looks
 * up the item at the row position and, if the item has a source, passes the header to bindSource
 * along with the provider's user ID set.
 */
package com.tortario.qanda.chat.ui.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.databinding.ItemChatLeftTypingBinding
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.chat.ui.ChatMessageAdapter
import com.tortario.qanda.chat.ui.ChatViewItemModelProvider
import com.tortario.qanda.data.common.source.local.LocalStore
import java.util.LinkedHashMap

class LeftAnimationViewHolder(
    parent: ViewGroup,
    val callback: ChatMessageAdapter.ChatCallback,
    val provider: ChatViewItemModelProvider
) : BaseLeftViewHolder(
    LayoutInflater.from(parent.context).inflate(
        R.layout.item_chat_left_typing, parent, false
    )
) {
    /**
     * Binds the views of the layout inflated in the superclass call.
     */
    val binding = ItemChatLeftTypingBinding.bind(itemView)

    override fun bindItem(
        position: Int,
        dateMap: LinkedHashMap<Int, ZoomableImage>?,
        chatViewItemModelProvider: ChatViewItemModelProvider,
        type: Int
    ) {
        val userIdSet = chatViewItemModelProvider.userIdSet
        val item = chatViewItemModelProvider.getItem(position)

        val source = item.source

        // With no source, the nickname and avatar are hidden, and the branch below also hides the
        // indicator and role icons that bindSource would otherwise set.
        binding.txtvNickname.isVisible = source != null
        binding.imgvProfile.isVisible = source != null

        if (source != null) {
            bindSource(callback, userIdSet, source, binding.txtvNickname, binding.imgvProfile, binding.imgvActive, binding.imgvRole)
        } else {
            binding.imgvActive.visibility = View.GONE
            binding.imgvRole.visibility = View.GONE
        }
    }

    class ChatFactory : ChatViewHolderFactory {
        override fun createViewHolder(
            context: Context,
            parent: ViewGroup,
            callback: ChatMessageAdapter.ChatCallback,
            chatViewItemModelProvider: ChatViewItemModelProvider,
            localStore: LocalStore
        ): RecyclerView.ViewHolder {
            // Each call inflates a new row from the parent's context.
            return LeftAnimationViewHolder(parent, callback, chatViewItemModelProvider)
        }
    }
}
