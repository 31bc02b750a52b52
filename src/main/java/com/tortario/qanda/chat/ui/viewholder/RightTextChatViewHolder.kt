/*
 * Binds a right-side text message in the right layout it shares with image rows. It hides the
 * image container, fills the text, toggles time and nickname by the provider's shouldShowTime and
 * attaches a long-click listener built from the current message. ChatFactory passes the parent,
 * callback and provider to the constructor.
 */
package com.tortario.qanda.chat.ui.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.R
import com.tortario.qanda.baseapp.databinding.ItemChatRightBinding
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.chat.ui.ChatMessageAdapter
import com.tortario.qanda.chat.ui.ChatViewItemModelProvider
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.common.util.formatTimeAmPm
import com.tortario.qanda.domain.chat.model.ChatResponse

internal class RightTextChatViewHolder
constructor(
    parent: ViewGroup,
    val callback: ChatMessageAdapter.ChatCallback,
    private val provider: ChatViewItemModelProvider
) : BaseRightViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_chat_right, parent, false)
) {
    private val binding = ItemChatRightBinding.bind(itemView)

    override fun bindItem(
        position: Int,
        images: LinkedHashMap<Int, ZoomableImage>?,
        provider: ChatViewItemModelProvider,
        adapterPosition: Int
    ) {
        val item = provider.getItem(position)
        with(binding) {
            val textMessage = item.message
            // Non-Text messages return early, leaving whatever the recycled row last showed.
            if (textMessage !is ChatResponse.Messages.Message.Text) return

            // shouldShowTime is asked of the provider given at construction, not the one passed to
            // bindItem.
            val isShowTime = this@RightTextChatViewHolder.provider.shouldShowTime(textMessage)

            // Both visibilities are set each time because the same layout also serves image rows,
            // which show the container instead.
            containerImage.isVisible = false
            txtvContent.isVisible = true
            txtvContent.text = textMessage.text

            txtvTime.isVisible = isShowTime
            txtvNickname.isVisible = isShowTime

            if (isShowTime) {
                txtvTime.text = textMessage.createdAt.formatTimeAmPm()

                // 답변자 정보
                bindNickname(
                    adapterPosition,
                    textMessage.source,
                    txtvNickname,
                    imgvRole
                )
            } else {
                // The role icon is hidden only when the time is hidden; in the other branch this
                // method does not touch it itself.
                imgvRole.isVisible = false
            }

            // A new listener is set on every bind, so a long press reports this row's message and
            // not one from an earlier binding.
            txtvContent.setOnLongClickListener(RightTextLongClickListener(this@RightTextChatViewHolder, binding, textMessage))
        }
    }

    class ChatFactory : ChatViewHolderFactory {
        override fun createViewHolder(
            context: Context,
            parent: ViewGroup,
            callback: ChatMessageAdapter.ChatCallback,
            provider: ChatViewItemModelProvider,
            localStore: LocalStore,
        ): RecyclerView.ViewHolder = RightTextChatViewHolder(parent, callback, provider)
    }
}
