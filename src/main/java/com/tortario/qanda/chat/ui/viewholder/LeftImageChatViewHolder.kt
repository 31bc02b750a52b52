/*
 * Binds an incoming image chat message into a left-side row. It shows the image container and
 * hides the text, and sets time, nickname, avatar and caption visibility from the provider's
 * grouping rules. It loads the preview thumbnail with placeholders and sets a click listener for
 * that position. Along the way it records the original image and caption in the shared map used
 * for zooming, keyed by position. Sender details are bound only for the first message of a group,
 * and the nested factory builds this holder for the adapter.
 */
package com.tortario.qanda.chat.ui.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.R
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.baseapp.ui.image.loadImageWithPlaceholders
import com.tortario.qanda.chat.ui.ChatMessageAdapter
import com.tortario.qanda.chat.ui.ChatViewItemModelProvider
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.common.util.formatTimeAmPm
import com.tortario.qanda.baseapp.databinding.ItemChatLeftBinding
import com.tortario.qanda.domain.chat.model.ChatResponse

class LeftImageChatViewHolder(
    parent: ViewGroup,
    val callback: ChatMessageAdapter.ChatCallback,
    val provider: ChatViewItemModelProvider
) : BaseLeftViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_left, parent, false)) {

    val binding: ItemChatLeftBinding = ItemChatLeftBinding.bind(itemView)

    /**
     * When the item at this position is not an image message nothing is changed, so the row keeps
     * whatever it showed before.
     */
    override fun bindItem(position: Int, messageMap: LinkedHashMap<Int, ZoomableImage>?, provider: ChatViewItemModelProvider, filteredPosition: Int) {
        val userIds = provider.userIdSet
        val message = provider.getItem(position).message

        if (message is ChatResponse.Messages.Message.Image) {
            val thumbnailUrl = message.previewImageUrl

            val blank = ContextCompat.getDrawable(binding.imgvContent.context, R.drawable.image_preview_place_holder)

            // Uses 100 as the placeholder size when the drawable cannot be resolved.
            val blankSize = if (blank != null) blank.intrinsicWidth else 100

            val shouldShowTime = this.provider.shouldShowTime(message)
            val isFirstInGroup = this.provider.isFirstInGroup(message)
            val caption = message.caption

            with(binding) {
                containerImage.visibility = View.VISIBLE
                txtvContent.visibility = View.GONE
                txtvTime.visibility = if (shouldShowTime) View.VISIBLE else View.GONE
                txtvTime.text = message.createdAt.formatTimeAmPm()
                txtvNickname.visibility = if (isFirstInGroup) View.VISIBLE else View.GONE
                // INVISIBLE rather than GONE keeps the avatar's space in the layout for follow-up
                // messages of a group.
                imgvProfile.visibility = if (isFirstInGroup) View.VISIBLE else View.INVISIBLE
                txtvLabel.visibility = if (caption.isNullOrEmpty()) View.GONE else View.VISIBLE
                txtvLabel.text = caption ?: ""
            }

            // Register the original image for the zoom viewer under this position's key
            if (messageMap != null && !messageMap.containsKey(position * 100)) {
                // The key is position times 100, so position 3 is stored at 300. An existing entry
                // is left as is, so rebinding the same position does not overwrite it.
                messageMap[position * 100] = ZoomableImage(message.originalContentUrl, message.caption)
            }

            // Drop an image left over from a different url on a recycled view
            if (binding.imgvContent.tag != null && binding.imgvContent.tag !== thumbnailUrl) {
                binding.imgvContent.setImageDrawable(null)
            }

            // The blank drawable and its width are passed for both placeholder slots of the
            // loader.
            binding.imgvContent.loadImageWithPlaceholders(
                thumbnailUrl,
                false,
                null,
                blank,
                blankSize,
                blank,
                blankSize,
                null
            )

            // A new listener is set on every bind so it captures this bind's position and binding.
            binding.imgvContent.setOnClickListener(
                LeftImageClickListener(this, binding, position)
            )

            if (isFirstInGroup) {
                bindSource(
                    callback,
                    userIds,
                    message.source,
                    binding.txtvNickname,
                    binding.imgvProfile,
                    binding.imgvActive,
                    binding.imgvRole
                )
            } else {
                // For a follow-up message, the active and role badges are hidden so none are left
                // over from an earlier bind of this recycled view.
                binding.imgvActive.visibility = View.GONE
                binding.imgvRole.visibility = View.GONE
            }
        }

    }

    /**
     * Builds the holder from the parent, callback and provider; the context and local store are
     * not used.
     */
    class ChatFactory : ChatViewHolderFactory {
        override fun createViewHolder(
            context: Context,
            parent: ViewGroup,
            callback: ChatMessageAdapter.ChatCallback,
            provider: ChatViewItemModelProvider,
            localStore: LocalStore
        ): RecyclerView.ViewHolder {
            return LeftImageChatViewHolder(parent, callback, provider)
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
