/*
 * Binds an incoming Lottie animation message into a left-side chat row. Time, nickname and avatar
 * visibility follow the provider's grouping rules, and sender details are bound only for the first
 * message of a group. The animation JSON is fetched through the adapter callback and then played
 * on a loop. The holder remembers the message it last bound, so a fetch that finishes after the
 * view has been recycled for another item is ignored.
 */
package com.tortario.qanda.chat.ui.viewholder

import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.R
import com.tortario.qanda.baseapp.databinding.ItemChatLeftLottieBinding
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.chat.ui.ChatMessageAdapter
import com.tortario.qanda.chat.ui.ChatViewItemModelProvider
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.common.util.formatTimeAmPm
import com.tortario.qanda.domain.chat.model.ChatResponse

class LeftLottieChatViewHolder(
    parent: ViewGroup,
    val callback: ChatMessageAdapter.ChatCallback,
    val provider: ChatViewItemModelProvider
) : BaseLeftViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_left_lottie, parent, false)) {

    val binding: ItemChatLeftLottieBinding = ItemChatLeftLottieBinding.bind(itemView)

    /**
     * The last message passed to bindItem, of any type, compared by reference when a load
     * completes.
     */
    private var boundMessage: Any? = null

    override fun bindItem(position: Int, messageMap: LinkedHashMap<Int, ZoomableImage>?, provider: ChatViewItemModelProvider, filteredPosition: Int) {
        val userIds = provider.userIdSet
        val message = provider.getItem(position).message
        // Set before the type check, so binding any message, even one that is not a Lottie
        // message, cancels the effect of loads still pending for the previous one.
        boundMessage = message

        if (message is ChatResponse.Messages.Message.Lottie) {
            val shouldShowTime = this.provider.shouldShowTime(message)
            val isFirstInGroup = this.provider.isFirstInGroup(message)

            with(binding) {
                txtvTime.visibility = if (shouldShowTime) View.VISIBLE else View.GONE
                txtvNickname.visibility = if (isFirstInGroup) View.VISIBLE else View.GONE
                imgvProfile.visibility = if (isFirstInGroup) View.VISIBLE else View.INVISIBLE
                txtvTime.text = message.createdAt.formatTimeAmPm()
            }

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
                binding.imgvActive.visibility = View.GONE
                binding.imgvRole.visibility = View.GONE
            }

            // With an empty url no load is started.
            if (message.url.isNotEmpty()) {
                callback.loadLottieJson(message.url) {
                    // Drops the result if the holder has since been bound to a different message,
                    // for example after scrolling reused this view.
                    if (boundMessage !== message) return@loadLottieJson
                    binding.lottieView.setAnimationFromJson(it, "key")
                    // INFINITE makes the animation loop endlessly once it starts playing.
                    binding.lottieView.repeatCount = ObjectAnimator.INFINITE
                    binding.lottieView.playAnimation()
                }
            }
        }
    }

    class ChatFactory : ChatViewHolderFactory {
        override fun createViewHolder(
            context: Context,
            parent: ViewGroup,
            callback: ChatMessageAdapter.ChatCallback,
            provider: ChatViewItemModelProvider,
            localStore: LocalStore
        ): RecyclerView.ViewHolder {
            // The context and local store are not used by this holder.
            return LeftLottieChatViewHolder(parent, callback, provider)
        }
    }
}
