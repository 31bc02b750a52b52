/*
 * Renders an incoming chat message whose template is a horizontal carousel of columns. Each bind
 * creates a new ChatCarouselAdapter and fills it column by column. Every column with a thumbnail
 * is added to the shared images map under position * 100 plus its column index. Time, nickname and
 * avatar visibility follow the provider's grouping flags, and ChatFactory builds this holder for
 * the message adapter.
 */
package com.tortario.qanda.chat.ui.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.R
import com.tortario.qanda.baseapp.databinding.ItemChatLeftTemplateCarouselBinding
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.chat.ui.ChatCarouselAdapter
import com.tortario.qanda.chat.ui.ChatMessageAdapter
import com.tortario.qanda.chat.ui.ChatViewItemModelProvider
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.common.util.formatTimeAmPm
import com.tortario.qanda.domain.chat.model.ChatResponse
import com.tortario.qanda.domain.chat.model.ChatTemplate

class LeftCarouselChatViewHolder(
    parent: ViewGroup,
    private val context: Context,
    private val localStore: LocalStore,
    private val provider: ChatViewItemModelProvider,
    private val callback: ChatCarouselAdapter.ChatCarouselCallback
) : BaseLeftViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.item_chat_left_template_carousel, parent, false)
) {

    private val binding = ItemChatLeftTemplateCarouselBinding.bind(itemView)

    override fun bindItem(
        position: Int,
        images: LinkedHashMap<Int, ZoomableImage>?,
        provider: ChatViewItemModelProvider,
        flag: Int
    ) {
        // The item comes from the provider argument, while the grouping checks below use the
        // constructor's provider.
        val messages =
            provider.getItem(position).message as? ChatResponse.Messages.Message.Template ?: return
        val users = provider.userIdSet
        val showTime = this.provider.shouldShowTime(messages)
        val shouldShowNick = this.provider.isFirstInGroup(messages)
        // This cast throws ClassCastException if a Template message carries a template other than
        // ChatTemplate.Carousel.
        val carousels = messages.template as ChatTemplate.Carousel
        // A new adapter is created on every bind, so columns from the last message this recycled
        // holder showed are not carried over.
        val adapter = ChatCarouselAdapter(localStore, position, callback, messages.token)
        binding.recyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
        binding.txtvTime.visibility = if (showTime) View.VISIBLE else View.GONE
        binding.txtvTime.text = (messages.createdAt.formatTimeAmPm())
        binding.txtvNickname.visibility = if (shouldShowNick) View.VISIBLE else View.GONE
        binding.imgvProfile.visibility = if (shouldShowNick) View.VISIBLE else View.INVISIBLE
        // Unlike the buttons holder, this passes null instead of a callback to bindSource.
        if (shouldShowNick) bindSource(
            null,
            users,
            messages.source,
            binding.txtvNickname,
            binding.imgvProfile,
            binding.imgvActive,
            binding.imgvRole
        )
        else {
            // The active and role badges are hidden here because bindSource, which would set them,
            // is skipped.
            binding.imgvActive.visibility = View.GONE
            binding.imgvRole.visibility = View.GONE
        }

        // Columns are appended one at a time, each with notifyItemInserted at the adapter's
        // current item count, which is the index of the column just added.
        carousels.columns.forEachIndexed { index, column ->
            val insertPosition = adapter.itemCount
            adapter.columns.add(column)
            adapter.notifyItemInserted(insertPosition)
            // Columns with a null or empty thumbnail URL get no image entry, but their index is
            // still used, so keys can skip numbers.
            if(column?.thumbnailImageUrl?.isNotEmpty() == true) {
                images?.let {
                    // Each column gets its own key; for example, position 3, column 2 gives 302,
                    // and an existing key is never overwritten.
                    if (!images.containsKey((position * 100) + index)) {
                        images[(position * 100) + index] =
                            ZoomableImage(column.thumbnailImageUrl, column.caption)
                    }
                }
            }
        }
    }

    class ChatFactory : ChatViewHolderFactory {
        override fun createViewHolder(
            context: Context, parent: ViewGroup, chatCallback: ChatMessageAdapter.ChatCallback,
            provider: ChatViewItemModelProvider, localStore: LocalStore
        ): RecyclerView.ViewHolder {
            // The ChatCallback passed by the message adapter is handed on as the holder's carousel
            // callback.
            return LeftCarouselChatViewHolder(
                parent,
                context,
                localStore,
                provider,
                chatCallback
            )
        }
    }
}
