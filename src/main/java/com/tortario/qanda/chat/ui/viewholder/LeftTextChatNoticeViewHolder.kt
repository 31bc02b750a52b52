/*
 * Binds a notice message from the other side, showing two lines of notice text in a left-side
 * bubble with an optional time and sender header. Grouping comes from the constructor's model
 * provider: shouldShowTime decides the timestamp, and isFirstInGroup decides the nickname and
 * avatar and whether bindSource fills the sender views. A long-click listener built from the
 * holder, the binding and the message is attached on every bind.
 */
package com.tortario.qanda.chat.ui.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.databinding.ItemChatNoticeLeftBinding
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.chat.ui.ChatMessageAdapter
import com.tortario.qanda.chat.ui.ChatViewItemModelProvider
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.common.util.formatTimeAmPm
import com.tortario.qanda.domain.chat.model.ChatResponse

class LeftTextChatNoticeViewHolder(
    parent: ViewGroup,
    val chatCallback: ChatMessageAdapter.ChatCallback,
    private val modelProvider: ChatViewItemModelProvider
) : BaseLeftViewHolder(inflate(parent)) {

    private val binding = ItemChatNoticeLeftBinding.bind(itemView)

    companion object {
        private const val DEFAULT_VALUE = 0

        private fun inflate(parent: ViewGroup): View =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_chat_notice_left, parent, false)
    }

    override fun bindItem(
        position: Int,
        chatUserIdMap: LinkedHashMap<Int, ZoomableImage>?,
        provider: ChatViewItemModelProvider,
        chatStatus: Int
    ) {
        val chatUserIdSet = provider.userIdSet
        val item = provider.getItem(position)
        val message = item.message
        val binding = this.binding

        if (message is ChatResponse.Messages.Message.TextNotice) {
            val shouldShowTime = modelProvider.shouldShowTime(message)
            val shouldShow = modelProvider.isFirstInGroup(message)

            // The layout also holds image and plain-text content views that this holder never
            // fills, so they are hidden on every bind.
            binding.containerImage.visibility = View.GONE
            binding.txtvContent.visibility = View.GONE
            binding.txtvTime.visibility = if (shouldShowTime) View.VISIBLE else View.GONE
            binding.txtvNickname.visibility = if (shouldShow) View.VISIBLE else View.GONE
            // INVISIBLE keeps the avatar's space, so a follow-up bubble keeps the same indent as
            // the first bubble of its group.
            binding.imgvProfile.visibility = if (shouldShow) View.VISIBLE else View.INVISIBLE

            val noticeResult = message.notice
            // A null notice clears the upper and under text left from the holder's previous bind.
            binding.txtvUpper.text = noticeResult?.upper
            binding.txtvUnder.text = noticeResult?.under

            // The time text is only formatted when it will be visible; createdAt goes through
            // formatTimeAmPm.
            if (shouldShowTime)
                binding.txtvTime.text = message.createdAt.formatTimeAmPm()

            if (shouldShow)
                bindSource(
                    chatCallback,
                    chatUserIdSet,
                    message.source,
                    binding.txtvNickname,
                    binding.imgvProfile,
                    binding.imgvActive,
                    binding.imgvRole
                )
            else {
                // Without bindSource, these badges would keep whatever an earlier bind of this
                // recycled holder showed, so they are hidden.
                binding.imgvActive.visibility = View.GONE
                binding.imgvRole.visibility = View.GONE
            }
            // Each bind replaces the previous listener, so a long press always acts on the message
            // bound last.
            binding.root.setOnLongClickListener(
                LeftNoticeLongClickListener(
                    this, binding, message
                )
            )
        }
    }

    class ChatFactory : ChatViewHolderFactory {
        /**
         * Only parent, callback and provider reach the holder; the provider becomes its
         * modelProvider for the time and grouping checks.
         */
        override fun createViewHolder(
            context: Context, parent: ViewGroup, callback: ChatMessageAdapter.ChatCallback,
            provider: ChatViewItemModelProvider, localStore: LocalStore
        ): RecyclerView.ViewHolder =
            LeftTextChatNoticeViewHolder(
                parent, callback, provider
            )
    }
}
