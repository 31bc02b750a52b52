/*
 * Renders an incoming chat message whose template is a set of buttons. It reads the message at the
 * bound position from the provider and passes its visible actions to a nested ChatButtonAdapter.
 * The time, nickname, avatar, text and optional thumbnail are shown or hidden from flags the
 * provider computes. A thumbnail is also stored in the shared images map under the key position *
 * 100, and ChatFactory builds this holder for the message adapter.
 */
package com.tortario.qanda.chat.ui.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.R
import com.tortario.qanda.baseapp.databinding.ItemChatLeftTemplateBinding
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.baseapp.ui.SimpleDividerItemDecoration
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.chat.ui.ChatButtonAdapter
import com.tortario.qanda.chat.ui.ChatMessageAdapter
import com.tortario.qanda.chat.ui.ChatViewItemModelProvider
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.common.util.formatTimeAmPm
import com.tortario.qanda.domain.chat.model.ChatAction
import com.tortario.qanda.domain.chat.model.ChatResponse
import com.tortario.qanda.domain.chat.model.ChatTemplate
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

class LeftButtonsChatViewHolder(
    private val context: Context,
    parent: ViewGroup,
    val callback: ChatMessageAdapter.ChatCallback,
    private val provider: ChatViewItemModelProvider,
    private val localStore: LocalStore
) : BaseLeftViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_chat_left_template, parent, false)
) {

    private val binding = ItemChatLeftTemplateBinding.bind(itemView)

    /**
     * The provider argument supplies the item and the user set, while shouldShowTime and
     * isFirstInGroup come from the constructor's provider; flag is not read here.
     */
    override fun bindItem(
        position: Int,
        images: LinkedHashMap<Int, ZoomableImage>?,
        provider: ChatViewItemModelProvider,
        flag: Int
    ) {
        val users = provider.userIdSet
        // A message that is not a Template leaves the recycled views exactly as the previous bind
        // left them.
        val chat = provider.getItem(position).message as? ChatResponse.Messages.Message.Template ?: return
        // Unlike the safe cast above, this cast throws ClassCastException if the template is not
        // ChatTemplate.Buttons.
        val template = chat.template as ChatTemplate.Buttons
        val actionList = ArrayList<ChatAction>()
        // Hidden actions are dropped before the adapter sees them, so button count and order
        // follow the non-hidden actions only.
        template.actions.filter { !it.isHidden }.forEach { actionList.add(it) }
        val sendToken = chat.token
        // The adapter gets the current value of the select_ocr_logs flag, and the lambda stores it
        // as true in LocalStore.
        val select_ocr = localStore.getFlag("select_ocr_logs")
        val chatButtonAdapter = ChatButtonAdapter(actionList, callback, sendToken, select_ocr) {
            localStore.setFlagTrue("select_ocr_logs")
        }
        val showTime = this.provider.shouldShowTime(chat)
        val shouldShowNick = this.provider.isFirstInGroup(chat)
        // A fresh layout manager and adapter are set on every bind, so the nested list always
        // reflects only this message's actions.
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = chatButtonAdapter
        // Holders are recycled, so the count check keeps repeated binds from stacking a second
        // divider decoration.
        if (binding.recyclerView.itemDecorationCount == 0) binding.recyclerView.addItemDecoration(SimpleDividerItemDecoration(context))
        binding.txtvTime.visibility = if (showTime) View.VISIBLE else View.GONE
        binding.txtvTime.text = chat.createdAt.formatTimeAmPm()
        binding.txtvNickname.visibility = if (shouldShowNick) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the avatar's space, so follow-up messages in a group
        // stay aligned under the first one.
        binding.imgvProfile.visibility = if (shouldShowNick) View.VISIBLE else View.INVISIBLE
        binding.txtvContent.visibility = if (template.text.isNotEmpty()) View.VISIBLE else View.GONE

        // set Images
        if (template.thumbnailImageUrl != null) {
            val caption = chat.caption
            // A null or empty caption hides the label.
            val showCaption = caption?.isNotEmpty() ?: false
            binding.txtvLabel.visibility = if (showCaption) View.VISIBLE else View.GONE
            binding.txtvLabel.text = caption ?: ""
            binding.containerImage.visibility = View.VISIBLE
            images?.let {
                // The image is registered only on first bind; for example, position 4 uses key
                // 400, and later binds of that position keep the stored entry.
                if (!images.containsKey(position * 100)) {
                    images[position * 100] =
                        ZoomableImage(
                            template.thumbnailImageUrl,
                            template.extras?.get("caption")?.jsonPrimitive?.contentOrNull ?: ""
                        )
                }
            }
            binding.imgvContent.loadImage(template.thumbnailImageUrl)
            // The click listener gets the position, which matches the key the image was stored
            // under.
            binding.imgvContent.setOnClickListener(LeftButtonsImageClickListener(this, binding, position))
        } else binding.containerImage.visibility = View.GONE

        // The text and the long-click listener are set only when text exists; otherwise the view
        // was already hidden above.
        if (template.text.isNotEmpty()) {
            binding.txtvContent.text = template.text
            binding.txtvContent.setOnLongClickListener(LeftButtonsLongClickListener(this, binding, template))
        }
        if (shouldShowNick) bindSource(
            callback,
            users,
            chat.source,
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
    }

    class ChatFactory : ChatViewHolderFactory {
        override fun createViewHolder(
            context: Context, parent: ViewGroup, chatCallback: ChatMessageAdapter.ChatCallback,
            provider: ChatViewItemModelProvider, localStore: LocalStore
        ): RecyclerView.ViewHolder {
            return LeftButtonsChatViewHolder(context, parent, chatCallback, provider, localStore)
        }
    }
}
