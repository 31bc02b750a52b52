/*
 * Renders a received text message as a left-aligned chat bubble, showing the sender details only
 * on the first message of a group. The factory builds the holder from the parent view group,
 * callback and provider. bindItem reads the item at a position and asks the holder's own provider
 * whether to show the time and whether the message starts a group. It then sets view visibility
 * and, for a group-first message, hands the sender fields to bindSource.
 */
package com.tortario.qanda.chat.ui.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.R
import com.tortario.qanda.baseapp.databinding.ItemChatLeftBinding
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.chat.ui.ChatMessageAdapter
import com.tortario.qanda.chat.ui.ChatViewItemModelProvider
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.common.util.formatTimeAmPm
import com.tortario.qanda.domain.chat.model.ChatResponse

class LeftTextChatViewHolder(
    parent: ViewGroup,
    val callback: ChatMessageAdapter.ChatCallback,
    val provider: ChatViewItemModelProvider
) : BaseLeftViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_chat_left, parent, false)
) {

    private val binding = ItemChatLeftBinding.bind(itemView)

    /**
     * Reads userIdSet and the item from the provider passed in here, but takes the time and
     * grouping decisions from the provider given to the constructor.
     */
    override fun bindItem(position: Int, exp: LinkedHashMap<Int, ZoomableImage>?, provider: ChatViewItemModelProvider, domainQuestionId: Int) {
        val userIdSet = provider.userIdSet
        val item = provider.getItem(position)
        val message = item.message
        binding.run {
            // Any message other than Text ends the bind here, before any view is changed.
            if (message !is ChatResponse.Messages.Message.Text) return
            val showTime = this@LeftTextChatViewHolder.provider.shouldShowTime(message)
            val isFirst = this@LeftTextChatViewHolder.provider.isFirstInGroup(message)
            containerImage.isVisible = false
            txtvContent.isVisible = true
            txtvTime.isVisible = showTime
            txtvNickname.isVisible = isFirst
            // The profile image keeps its space so grouped messages stay aligned
            imgvProfile.isInvisible = !isFirst
            txtvContent.text = message.text
            if (showTime) {
                txtvTime.text = message.createdAt.formatTimeAmPm()
            }
            // Only a group-first message gets its nickname, profile image and status icons filled
            // in by bindSource.
            if (isFirst) {
                bindSource(
                    callback,
                    userIdSet,
                    message.source,
                    txtvNickname,
                    imgvProfile,
                    imgvActive,
                    imgvRole
                )
            } else {
                // Holders are reused, so these icons are hidden explicitly to stop an earlier
                // group-first bind from leaving them showing.
                imgvActive.isVisible = false
                imgvRole.isVisible = false
            }
            // A fresh listener is attached on every bind so that a long press refers to the
            // message bound now, not to one from an earlier position.
            txtvContent.setOnLongClickListener(LeftTextLongClickListener(this@LeftTextChatViewHolder, this, message))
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
            return LeftTextChatViewHolder(parent, callback, provider)
        }
    }
}
