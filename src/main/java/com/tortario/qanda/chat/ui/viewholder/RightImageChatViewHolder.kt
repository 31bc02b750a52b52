/*
 * Binds a right-side image message. It shows the image container and toggles time, nickname and
 * caption. It also registers the full-size image in the shared map, loads the preview and wires
 * the click listener. bindItem reads the item from its provider parameter but asks the
 * constructor's provider for shouldShowTime. ChatFactory passes the parent, callback and provider
 * into the constructor.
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
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.chat.ui.ChatMessageAdapter
import com.tortario.qanda.chat.ui.ChatViewItemModelProvider
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.common.util.formatTimeAmPm
import com.tortario.qanda.domain.chat.model.ChatResponse

internal class RightImageChatViewHolder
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
        val chatMessage = provider.getItem(position).message
        with(binding) {
            // Any other message type returns before any view is touched, so the row keeps its
            // previous binding.
            if (chatMessage !is ChatResponse.Messages.Message.Image) return
            val isShowTime = this@RightImageChatViewHolder.provider.shouldShowTime(chatMessage)
            // A null caption and an empty caption both count as absent; the label is then hidden
            // and given empty text.
            val isCaptionExist = chatMessage.caption?.isNotEmpty() == true

            containerImage.isVisible = true
            txtvContent.isVisible = false

            txtvTime.isVisible = isShowTime
            txtvNickname.isVisible = isShowTime
            txtvLabel.isVisible = isCaptionExist
            txtvLabel.text = chatMessage.caption.orEmpty()

            // The full-size URL is stored once per row under position * 100, so position 4 goes to
            // key 400. An existing entry is kept, and a null map skips registration.
            if (images != null && !images.containsKey(position * 100)) {
                images[position * 100] = ZoomableImage(
                    chatMessage.originalContentUrl,
                    null,
                    chatMessage.caption,
                    null,
                    -1
                )
            }

            val baseUrl = chatMessage.previewImageUrl
            // The old drawable is cleared only when a tag is set and is not the same object as the
            // new preview URL. The check is by identity, so an equal but separate string also
            // clears it.
            if (imgvContent.tag != null && imgvContent.tag !== baseUrl) {
                imgvContent.setImageDrawable(null)
            }
            imgvContent.loadImage(baseUrl)

            imgvContent.setOnClickListener(RightImageClickListener(this@RightImageChatViewHolder, binding, position))

            if (isShowTime) {
                txtvTime.text = chatMessage.createdAt.formatTimeAmPm()

                // 답변자 정보
                bindNickname(
                    adapterPosition,
                    chatMessage.source,
                    txtvNickname,
                    imgvRole
                )
            } else {
                // With the time hidden, the role icon is hidden here; in the other branch this
                // method does not set it itself.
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
            localStore: LocalStore,
        ): RecyclerView.ViewHolder = RightImageChatViewHolder(parent, callback, provider)
    }
}
