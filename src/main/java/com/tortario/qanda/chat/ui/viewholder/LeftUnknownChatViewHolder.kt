/*
 * Renders a left-side placeholder bubble for a message kind the chat cannot show, displaying a
 * fixed alert string in place of the content. It follows the same steps as the left text holder.
 * The time and grouping checks come from the constructor's provider, and the item and userIdSet
 * come from the provider passed to bindItem. bindSource fills in the sender details on the first
 * message of a group.
 */
package com.tortario.qanda.chat.ui.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.R
import com.tortario.qanda.baseapp.databinding.ItemChatLeftUnknownBinding
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.chat.ui.ChatMessageAdapter
import com.tortario.qanda.chat.ui.ChatViewItemModelProvider
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.common.util.formatTimeAmPm

class LeftUnknownChatViewHolder(
    parent: ViewGroup,
    val callback: ChatMessageAdapter.ChatCallback,
    val provider: ChatViewItemModelProvider
) : BaseLeftViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_chat_left_unknown, parent, false)
) {
    private val binding = ItemChatLeftUnknownBinding.bind(itemView)

    override fun bindItem(position: Int, exp: LinkedHashMap<Int, ZoomableImage>?, provider: ChatViewItemModelProvider, domainQuestionId: Int) {
        val userIdSet = provider.userIdSet
        // No type check is made, so any message kind at this position is bound; only createdAt and
        // source are read from it.
        val message = provider.getItem(position).message
        binding.run {
            val showTime = this@LeftUnknownChatViewHolder.provider.shouldShowTime(message)
            val isFirst = this@LeftUnknownChatViewHolder.provider.isFirstInGroup(message)
            containerImage.isVisible = false
            txtvContent.isVisible = true
            txtvTime.isVisible = showTime
            txtvNickname.isVisible = isFirst
            // A non-first message hides the profile image with isVisible, so the image takes no
            // space, whereas the left text holder keeps it invisible.
            imgvProfile.isVisible = isFirst
            txtvContent.setText(R.string.alert_update_chat)
            if (showTime) {
                txtvTime.text = message.createdAt.formatTimeAmPm()
            }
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
                // Hidden on every non-first bind so that icons set by an earlier group-first bind
                // on this reused holder do not stay visible.
                imgvActive.isVisible = false
                imgvRole.isVisible = false
            }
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
            return LeftUnknownChatViewHolder(parent, callback, provider)
        }
    }
}
