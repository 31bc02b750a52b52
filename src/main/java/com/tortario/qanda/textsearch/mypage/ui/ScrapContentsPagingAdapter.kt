/*
 * Renders a paged scrap list whose position 0 is always a header showing a count, with every later
 * position drawn as a video card or a book card, chosen by the type string given at construction.
 * getItemViewType splits header from body by position alone, onCreateViewHolder turns that into a
 * holder whose layout follows type, and onBindViewHolder dispatches on the holder's class and
 * casts the item at that position. Taps on a channel's image or name go to clickChannelListener,
 * while taps on a card go to the book or video listener, throttled to one per two seconds.
 * DIFF_CALLBACK matches items by id within each kind.
 */
package com.tortario.qanda.textsearch.mypage.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.ui.BasePagingAdapter
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.toSpanned
import com.tortario.qanda.baseapp.util.player.formatDuration
import com.tortario.qanda.databinding.ItemConceptTypeBookBinding
import com.tortario.qanda.databinding.ItemConceptTypeVideoBinding
import com.tortario.qanda.databinding.ItemScrapContentsHeaderBinding
import com.tortario.qanda.domain.common.model.BaseRecyclerItem
import com.tortario.qanda.domain.contentplatform.model.ConetntPlatformScrapCount
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformChannel
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriBookContent
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriVideoContent
import com.tortario.qanda.textsearch.ui.formatCountWithTime

/**
 * type values used: "video" selects video cards and the video header text, "concept_book" selects
 * book cards and the book header text; any other value still gets book cards but leaves the header
 * text unset.
 */
class ScrapContentsPagingAdapter(
    private val type: String,
    private val bookClickListener: (ContentPlatformKiriBookContent) -> Unit,
    private val videoClickListener: (ContentPlatformKiriVideoContent) -> Unit,
    private val clickChannelListener: (ContentPlatformChannel) -> Unit
) : BasePagingAdapter<BaseRecyclerItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderHolder -> {
                // Hard cast: the item at position 0 must be a ConetntPlatformScrapCount, since a
                // placeholder or any other item makes this throw.
                val headerItem = getItem(position) as ConetntPlatformScrapCount
                val count = headerItem.count
                if (type == "video") {
                    holder.binding.titleText.text = "영상 ${count}개"
                } else if (type == "concept_book") {
                    holder.binding.titleText.text = "개념서 ${count}개"
                }
            }

            is BookHolder -> {
                // Safe cast: a null placeholder or an item of the other kind yields null, and the
                // let block then binds nothing.
                val item = getItem(position) as? ContentPlatformKiriBookContent
                item?.let {
                    // Missing URLs become an empty string, so loadImage receives a non-null value.
                    val thumbNailImageUrl = item.thumbnailImageUrl.orEmpty()
                    val title = item.title
                    val description = item.description.orEmpty()
                    val channelImageUrl = item.channel.profileImageUrl.orEmpty()
                    val channelName = item.channel.name
                    val viewCount = item.viewCount
                    val createdAt = item.createdAt

                    with(holder.binding) {
                        ivContentImage.loadImage(thumbNailImageUrl)
                        tvTitle.text = title
                        tvContent.text = description.toSpanned()
                        ivSource.loadImage(channelImageUrl)
                        tvSource.text = channelName
                        tvViewCount.text =
                            formatCountWithTime(holder.context, viewCount, createdAt)
                        // Both the channel image and name report item.channel through the holder's
                        // listener, which is the adapter's clickChannelListener passed in
                        // onCreateViewHolder.
                        ivSource.setOnClickListener { holder.clickChannelListener(item.channel) }
                        tvSource.setOnClickListener { holder.clickChannelListener(item.channel) }
                    }

                    // Each bind makes a fresh listener with its own timestamp starting at 0, so
                    // the first tap after binding passes; taps at 10000 and 11500 ms then let only
                    // the first through, while a third at 12100 passes since 12100 - 10000 = 2100
                    // >= 2000.
                    var mLastClickTime: Long = 0

                    // Ignore repeated clicks within 2 seconds
                    holder.itemView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            val currentClickTime: Long = System.currentTimeMillis()
                            if (currentClickTime - mLastClickTime >= 2000) {
                                bookClickListener(item)
                                // The timestamp is updated only when a tap is accepted, so the
                                // window runs from the last accepted tap, not the last tap.
                                mLastClickTime = currentClickTime
                            }
                        }
                    })
                }
            }

            is VideoHolder -> {
                val item = getItem(position) as? ContentPlatformKiriVideoContent
                item?.let {
                    val thumbnailImageUrl = item.thumbnailImageUrl.orEmpty()
                    // A null duration stays null through ?.toLong() and is passed to
                    // formatDuration as is.
                    val playTime = formatDuration(item.duration?.toLong())
                    val title = item.title
                    val channelImageUrl = item.channel.profileImageUrl.orEmpty()
                    val channelName = item.channel.name
                    val viewCount = item.viewCount
                    val createdAt = item.createdAt

                    with(holder.binding) {
                        ivContentImage.loadImage(thumbnailImageUrl)
                        tvPlayTime.text = playTime
                        tvContentTitle.text = title
                        ivSource.loadImage(channelImageUrl)
                        tvSource.text = channelName
                        tvViewCount.text =
                            formatCountWithTime(holder.context, viewCount, createdAt)
                        ivSource.setOnClickListener { holder.clickChannelListener(item.channel) }
                        tvSource.setOnClickListener { holder.clickChannelListener(item.channel) }
                    }

                    // Same per-bind throttle as the book card, reporting the bound video item.
                    var mLastClickTime: Long = 0

                    // Ignore repeated clicks within 2 seconds
                    holder.itemView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            val currentClickTime: Long = System.currentTimeMillis()
                            if (currentClickTime - mLastClickTime >= 2000) {
                                videoClickListener(item)
                                mLastClickTime = currentClickTime
                            }
                        }
                    })
                }

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // The header layout does not depend on type; only body rows do.
        return when (viewType) {
            TYPE_HEADER -> {
                val binding =
                    ItemScrapContentsHeaderBinding.inflate(inflater, parent, false)
                HeaderHolder(binding)
            }

            else -> {
                if (type == "video") {
                    val binding =
                        ItemConceptTypeVideoBinding.inflate(inflater, parent, false)
                    VideoHolder(binding, clickChannelListener, parent.context)
                } else if (type == "concept_book") {
                    val binding =
                        ItemConceptTypeBookBinding.inflate(inflater, parent, false)
                    BookHolder(binding, clickChannelListener, parent.context)
                } else {
                    val binding =
                        ItemConceptTypeBookBinding.inflate(inflater, parent, false)
                    BookHolder(binding, clickChannelListener, parent.context)
                }

            }
        }

    }

    /**
     * The header is tied to position 0, not to the item's class, so the paged data must put the
     * count item first; a content item there would reach HeaderHolder and fail its cast.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TYPE_HEADER else TYPE_BODY
    }

    class HeaderHolder(val binding: ItemScrapContentsHeaderBinding) :
        RecyclerView.ViewHolder(binding.root)

    class VideoHolder(
        val binding: ItemConceptTypeVideoBinding,
        val clickChannelListener: (ContentPlatformChannel) -> Unit,
        val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val defaultValue = 0
        }
    }

    class BookHolder(
        val binding: ItemConceptTypeBookBinding,
        val clickChannelListener: (ContentPlatformChannel) -> Unit,
        val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val defaultValue = 0
        }
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_BODY = 1
    }
}

/**
 * Shared by every adapter instance; items of different kinds are never the same item.
 */
private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<BaseRecyclerItem>() {
    override fun areItemsTheSame(
        oldItem: BaseRecyclerItem,
        newItem: BaseRecyclerItem
    ): Boolean {
        if (oldItem is ContentPlatformKiriBookContent && newItem is ContentPlatformKiriBookContent) {
            return oldItem.id == newItem.id
        } else if (oldItem is ContentPlatformKiriVideoContent && newItem is ContentPlatformKiriVideoContent) {
            return oldItem.id == newItem.id
        } else if (oldItem is ConetntPlatformScrapCount && newItem is ConetntPlatformScrapCount) {
            // Any two count headers are the same item, so a changed count is handed to
            // areContentsTheSame and rebinds the header instead of removing and inserting it.
            return true
        } else return false
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(
        oldItem: BaseRecyclerItem,
        newItem: BaseRecyclerItem
    ): Boolean {
        // Relies on the model classes' equals; the suppression silences lint's check on comparing
        // items with == here.
        return oldItem == newItem
    }
}
