/*
 * Supplies a RecyclerView with chat rows whose count and view types come from a
 * ChatViewItemModelProvider, and creates each row's holder through a factory map keyed by view
 * type. Each factory receives the activity, the callback, the provider and the LocalStore. Binding
 * hands every BaseChatViewHolder its position, the provider, the display mode and the shared
 * zoomableImages map. The map is passed out only through bindItem, so getImages and getImageIndex
 * reflect only what binding has put into it.
 */
package com.tortario.qanda.chat.ui

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.chat.ui.viewholder.BaseChatViewHolder
import com.tortario.qanda.chat.ui.viewholder.ChatViewHolderFactory
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.chat.model.ChatTemplate
import com.tortario.qanda.domain.chat.model.MessageSource

class ChatMessageAdapter(
    private val context: BaseActivity,
    private val provider: ChatViewItemModelProvider,
    private val callback: ChatCallback,
    private val localStore: LocalStore,
    private val displayMode: Int,
    private val viewHolderFactories: Map<Int, @JvmSuppressWildcards ChatViewHolderFactory>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row actions reported by view holders; of the methods declared here, only onUserClicked and
     * loadLottieJson lack a do-nothing default and must be implemented.
     */
    interface ChatCallback : ChatCarouselAdapter.ChatCarouselCallback {

        fun onUserClicked(user: MessageSource.User)

        fun onReplyWithText(
            text: String,
            postReplyIdSuccessListener: (String) -> Unit
        ) = Unit

        fun onRetry() = Unit

        fun onDismissed() = Unit

        /**
         * Loads the Lottie JSON behind url and hands it to onSuccess; a failed load calls nothing.
         */
        fun loadLottieJson(url: String, onSuccess: (String) -> Unit)

        fun onImageRemoved() = Unit

        fun onDelete() = Unit

        fun onClickMatchedProfileMessage(messageId: String, teacherSolveInfo: ChatTemplate.TeacherSolveInfo) = Unit

    }

    interface OcrLogChatCallback : ChatCallback {

        fun onOcrLogRequested()

        /** The OCR feedback row's like and dislike buttons (`OcrLogFeedbackViewHolder`), with the row's position. */
        fun onClickLike(position: Int)

        fun onClickDislike(position: Int)
    }

    /**
     * Images keyed by adapter position; insertion order decides the order getImages returns them
     * in.
     */
    private val zoomableImages = LinkedHashMap<Int, ZoomableImage>()

    fun getImages(): ArrayList<ZoomableImage> {
        return ArrayList(zoomableImages.values)
    }

    /**
     * Returns where position's image sits in getImages: keys 3 and 7 inserted in that order give 1
     * for position 7, and a position without an image gives 0.
     */
    fun getImageIndex(position: Int): Int =
        zoomableImages.takeIf { it.containsKey(position) }?.let {
            getImages().indexOf(
                it[position]
            )
        } ?: 0

    /**
     * The count is the sum of the provider's four collections, so 2 date groups, 5 tokens, 3
     * sources and 1 pending model give 11 rows.
     */
    override fun getItemCount(): Int =
        with(provider) { dateGroups.size + tokens.size + sources.size + pendingModels.size }

    override fun getItemViewType(position: Int): Int = with(provider.getItem(position)) { viewType }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseChatViewHolder).bindItem(position, zoomableImages, provider, displayMode)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // A view type with no registered factory makes error throw IllegalStateException.
        return viewHolderFactories[viewType]?.createViewHolder(
            context = context,
            parent = parent,
            callback = callback,
            chatViewItemModelProvider = provider,
            localStore = localStore
        ) ?: error("ChatM Message Adapter onCreateViewHolder null")
    }
}
