/*
 * Renders content items as either video or concept-book cards, chosen once for the whole adapter
 * by viewType rather than per item. onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder fills it from the item's video or conceptBook payload, binding nothing when the
 * item's type string does not match. ListAdapter diffs submitted lists by whole-object equality,
 * and each bound row forwards taps to clickListener with a 500 ms debounce.
 */
package com.tortario.qanda.textsearch.channel.home.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.tortario.qanda.baseapp.ui.CircleImageView
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.player.formatDuration
import com.tortario.qanda.baseapp.util.toSpanned
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.databinding.ItemConceptInfoBookBinding
import com.tortario.qanda.databinding.ItemConceptInfoVideoBinding
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformContents
import com.tortario.qanda.textsearch.ui.formatCountWithTime

/**
 * viewType decides both which holder is created and how it is cast when bound, so the two must
 * agree; any value other than BOOK creates a VideoHolder.
 */
class ChannelHomeAdapter(
    private var viewType: Int,
    private val clickListener: (ContentPlatformContents) -> Unit,
    private val localStore: LocalStore
) : ListAdapter<ContentPlatformContents, RecyclerView.ViewHolder>(object :
    DiffUtil.ItemCallback<ContentPlatformContents>() {
    /**
     * Identity is full equality, so an item whose fields change counts as a removal plus an
     * insertion rather than an in-place update.
     */
    override fun areItemsTheSame(
        oldItem: ContentPlatformContents,
        newItem: ContentPlatformContents
    ) = oldItem == newItem

    override fun areContentsTheSame(
        oldItem: ContentPlatformContents,
        newItem: ContentPlatformContents
    ) = oldItem == newItem
}) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = getItem(position)
        when (viewType) {
            VIDEO -> {
                // The cast relies on onCreateViewHolder having used the same viewType. Items whose
                // type is not "video" set no views, so a recycled row keeps what was bound before.
                val videoHolder = holder as VideoHolder
                if (model.type == "video") {
                    // checkNotNull throws IllegalStateException if a "video" item has no video
                    // payload.
                    val video = checkNotNull(model.video)
                    val imageUrl = video.thumbnailImageUrl ?: ""
                    // A missing duration reaches formatDuration as null.
                    val playTime = formatDuration(video.duration?.toLong())
                    val title = video.title
                    val sourceUrl = video.channel.profileImageUrl ?: ""
                    val source = video.channel.name
                    val viewCountAndTime =
                        formatCountWithTime(videoHolder.itemView.context, video.viewCount, video.createdAt)

                    videoHolder.thumbnail.loadImage(imageUrl)
                    videoHolder.playTime.text = playTime
                    videoHolder.title.text = title
                    videoHolder.sourceImage.loadImage(sourceUrl)
                    videoHolder.sourceName.text = source
                    videoHolder.viewCountAndTime.text = viewCountAndTime
                    // isVisible sets VISIBLE when the locale is Korean and GONE otherwise, so this
                    // is reset on every bind.
                    videoHolder.kiriContentView.isVisible = videoHolder.localStore.isKoreanLocale
                }
            }
            BOOK -> {
                val bookHolder = holder as BookHolder
                if (model.type == "concept_book") {
                    // checkNotNull throws IllegalStateException if a "concept_book" item has no
                    // conceptBook payload.
                    val book = checkNotNull(model.conceptBook)
                    val imageUrl = book.thumbnailImageUrl ?: ""
                    val title = book.title
                    val content = book.description ?: ""
                    val sourceUrl = book.channel.profileImageUrl ?: ""
                    val source = book.channel.name
                    val viewCountAndTime =
                        formatCountWithTime(bookHolder.itemView.context, book.viewCount, book.createdAt)

                    bookHolder.thumbnail.loadImage(imageUrl)
                    bookHolder.title.text = title
                    // Only the description goes through toSpanned; the title is set as plain text.
                    bookHolder.content.text = content.toSpanned()
                    bookHolder.sourceImage.loadImage(sourceUrl)
                    bookHolder.sourceName.text = source
                    bookHolder.viewCountAndTime.text = viewCountAndTime
                    bookHolder.kiriContentView.isVisible = bookHolder.localStore.isKoreanLocale
                }
            }
        }

        // Ignore clicks that come within 500 ms of the last handled one
        var lastClickTime = 0L
        // lastClickTime is local to this bind, so each row has its own window, and it restarts at
        // 0 whenever the row is rebound. Taps at 1000 and 1300 ms let only the first through (300
        // < 500); a tap at 1600 passes (600 ≥ 500).
        holder.itemView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime >= 500L) {
                // model is captured at bind time, so the tap reports the item this row showed when
                // it was last bound.
                clickListener.invoke(model)
                lastClickTime = currentTimeMillis
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        typeVideo: Int
    ): RecyclerView.ViewHolder {
        // The typeVideo argument supplied by RecyclerView is ignored; the adapter's own viewType
        // picks the layout.
        return when (viewType) {
            BOOK -> BookHolder(
                ItemConceptInfoBookBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                localStore
            )

            VIDEO -> VideoHolder(
                ItemConceptInfoVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                localStore
            )

            else -> VideoHolder(
                ItemConceptInfoVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                localStore
            )
        }
    }

    // Caches the video card's views from the binding and carries localStore for the locale check
    // in onBindViewHolder.
    class VideoHolder(binding: ItemConceptInfoVideoBinding, val localStore: LocalStore) :
        RecyclerView.ViewHolder(binding.root) {

        val thumbnail: ImageView = binding.ivContentImage
        val playTime: TextView = binding.tvPlayTime
        val title: TextView = binding.tvContentTitle
        val sourceImage: ShapeableImageView = binding.ivSource
        val sourceName: TextView = binding.tvSource
        val viewCountAndTime: TextView = binding.tvViewCountAndTime
        val kiriContentView: View = binding.vKiriContent
    }

    // Book counterpart of VideoHolder, with a description view and a circular source image instead
    // of a play time.
    class BookHolder(binding: ItemConceptInfoBookBinding, val localStore: LocalStore) :
        RecyclerView.ViewHolder(binding.root) {

        val thumbnail: ImageView = binding.ivContentImage
        val title: TextView = binding.tvTitle
        val content: TextView = binding.tvContent
        val sourceImage: CircleImageView = binding.ivSource
        val sourceName: TextView = binding.tvSource
        val viewCountAndTime: TextView = binding.tvViewCountAndTime
        val kiriContentView: View = binding.vKiriContent
    }

    companion object {
        /**
         * Values accepted as the adapter's viewType.
         */
        const val VIDEO = 1
        const val BOOK = 2
    }
}
