/*
 * Binds a right-side image bubble that can be removed, registering a zoomable entry for it in the
 * shared exp map and wiring click listeners for opening and removing the image. Both listeners
 * receive the holder and the position, and the removal listener also gets the map and the bound
 * item.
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
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.getThumbnailUrl
import com.tortario.qanda.chat.ui.ChatMessageAdapter
import com.tortario.qanda.chat.ui.ChatViewItemModelProvider
import com.tortario.qanda.data.common.source.local.LocalStore

class RightDeletableImageChatViewHolder(
    parent: ViewGroup,
    val callback: ChatMessageAdapter.ChatCallback
) : BaseRightViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_chat_right_deletable, parent, false)
) {

    private val binding = ItemChatRightDeletableBinding.bind(itemView)

    override fun bindItem(
        position: Int,
        exp: LinkedHashMap<Int, ZoomableImage>?,
        provider: ChatViewItemModelProvider,
        domainQuestionId: Int
    ) {
        val model = provider.getItem(position)

        val thumb = itemView.context.getThumbnailUrl(null)
        exp?.run {
            // Entries are keyed by position times 100, so position 3 uses key 300; an existing
            // entry under that key is kept, and a null map skips this step.
            if (!containsKey(position * 100)) {
                put(position * 100, ZoomableImage(thumb, null))
            }
        }

        binding.run {
            containerImage.isVisible = true
            txtvContent.isVisible = false
            imgvContent.loadImage(null)
            // Listeners are recreated on each bind so they carry the current position and map
            // rather than those from an earlier use of this holder.
            imgvContent.setOnClickListener(RightDeletableImageClickListener(this@RightDeletableImageChatViewHolder, this, position))
            titleText.setOnClickListener(RightDeletableRemoveClickListener(exp, position, this@RightDeletableImageChatViewHolder, model))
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
            return RightDeletableImageChatViewHolder(parent, callback)
        }
    }
}
