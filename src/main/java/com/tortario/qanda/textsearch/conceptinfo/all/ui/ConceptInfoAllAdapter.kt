/*
 * Binds a list of platform contents (videos and concept books, from the platform itself or from
 * external sources) into one of three card layouts, picked once for the whole adapter by the
 * constructor's viewType rather than per item. onCreateViewHolder inflates the holder for that
 * layout, and onBindViewHolder reads each item's type string to choose which nested model to
 * unpack and which holder bind call to make. Card taps go to clickListener with a tag naming the
 * layout, and taps on a channel's image or name go to clickChannelListener. isKiri is shared with
 * every holder and switches the rank background and the visibility of the Kiri content marker.
 */
package com.tortario.qanda.textsearch.conceptinfo.all.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.player.formatDuration
import com.tortario.qanda.baseapp.util.toSpanned
import com.tortario.qanda.common.utils.dpToPx
import com.tortario.qanda.baseapp.util.setVisible
import com.tortario.qanda.databinding.ItemConceptInfoBookBinding
import com.tortario.qanda.databinding.ItemConceptInfoPopularBinding
import com.tortario.qanda.databinding.ItemConceptInfoVideoBinding
import com.tortario.qanda.domain.common.model.BaseRecyclerItem
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformChannel
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformContents
import com.tortario.qanda.textsearch.ui.formatCount
import com.tortario.qanda.textsearch.ui.formatCountWithTime

/**
 * viewType must be one of the companion constants for anything to be bound; any other value still
 * inflates a popular card, but onBindViewHolder then fills nothing in.
 */
class ConceptInfoAllAdapter(
    private val viewType: Int,
    private val clickListener: (ContentPlatformContents, String) -> Unit,
    private val clickChannelListener: (ContentPlatformChannel) -> Unit,
    private val isKiri: Boolean
) :
    ListAdapter<BaseRecyclerItem, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<BaseRecyclerItem>() {
            /**
             * Both checks use ==, so an item counts as the same only when it is fully equal. A
             * changed item is therefore diffed as a removal plus an insertion, not as an in-place
             * change.
             */
            override fun areItemsTheSame(oldItem: BaseRecyclerItem, newItem: BaseRecyclerItem): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: BaseRecyclerItem, newItem: BaseRecyclerItem): Boolean =
                oldItem == newItem
        }
    ) {

    // These are matched against the constructor's viewType, not against RecyclerView's
    // per-position view type.
    companion object {
        private const val VIEW_TYPE_POPULAR = 1
        private const val VIEW_TYPE_VIDEO = 2
        private const val VIEW_TYPE_BOOK = 3
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every submitted item must be a ContentPlatformContents, or this cast throws a
        // ClassCastException even though the list is typed as BaseRecyclerItem.
        val data = getItem(position) as ContentPlatformContents
        when (viewType) {
            VIEW_TYPE_POPULAR -> {
                (holder as PopularHolder).apply {
                    // The rank is 1-based and comes from the adapter position, so the item at
                    // position 0 is formatted with 1, position 4 with 5.
                    val rank =
                        itemView.context.getString(R.string.concept_info_popular_rank).format(
                            position + 1
                        )

                    // If the type string matches no branch, bind is skipped and the recycled
                    // holder keeps the text, images and width from whatever it showed last.
                    when (data.type) {
                        "external_concept_book" -> {
                            // Visibility and width are set on every bind because a popular holder
                            // can be recycled between a book card (204 dp, no play time) and a
                            // video card (304 dp, with play time).
                            playTime.setVisible(false)
                            itemView.layoutParams.width = 204.dpToPx
                            // checkNotNull throws IllegalStateException if the type says external
                            // concept book but that field is null; the same holds for each branch
                            // below.
                            val concept = checkNotNull(data.externalConceptBook)
                            // External items pass no channel, so the bind's profile and nickname
                            // taps do nothing for them.
                            bind(
                                profileUrl = concept.source.imageUrl.orEmpty(),
                                nickName = concept.source.name,
                                rank = rank,
                                title = concept.name,
                                imageUrl = concept.thumbnailImageUrl.orEmpty(),
                                viewCount = formatCount(concept.viewCount)
                            )
                        }
                        "concept_book" -> {
                            playTime.setVisible(false)
                            itemView.layoutParams.width = 204.dpToPx
                            val concept = checkNotNull(data.conceptBook)
                            bind(
                                profileUrl = concept.channel.profileImageUrl.orEmpty(),
                                nickName = concept.channel.name,
                                rank = rank,
                                title = concept.title,
                                imageUrl = concept.thumbnailImageUrl.orEmpty(),
                                viewCount = formatCount(concept.viewCount),
                                channel = concept.channel
                            )
                        }
                        "external_video" -> {
                            playTime.setVisible(true)
                            itemView.layoutParams.width = 304.dpToPx
                            val video = checkNotNull(data.externalVideo)
                            // duration is optional; when it is missing, null is passed straight to
                            // formatDuration.
                            bind(
                                profileUrl = video.source.imageUrl.orEmpty(),
                                nickName = video.source.name,
                                rank = rank,
                                title = video.name,
                                imageUrl = video.thumbnailImageUrl.orEmpty(),
                                viewCount = formatCount(video.viewCount),
                                playTime = formatDuration(video.duration?.toLong())
                            )
                        }
                        "video" -> {
                            playTime.setVisible(true)
                            itemView.layoutParams.width = 304.dpToPx
                            val video = checkNotNull(data.video)
                            bind(
                                profileUrl = video.channel.profileImageUrl.orEmpty(),
                                nickName = video.channel.name,
                                rank = rank,
                                title = video.title,
                                imageUrl = video.thumbnailImageUrl.orEmpty(),
                                viewCount = formatCount(video.viewCount),
                                playTime = formatDuration(video.duration?.toLong()),
                                channel = video.channel
                            )
                        }
                    }
                }
            }
            VIEW_TYPE_VIDEO -> {
                (holder as VideoHolder).apply {
                    // Only video types are handled here, and a book type leaves the holder
                    // unbound.
                    when (data.type) {
                        "external_video" -> {
                            val video = checkNotNull(data.externalVideo)
                            // No channel is given and showKiriContentView stays false, so external
                            // videos never show the Kiri marker and their source taps are ignored.
                            bind(
                                imageUrl = video.thumbnailImageUrl.orEmpty(),
                                playTime = formatDuration(video.duration?.toLong()),
                                title = video.name,
                                sourceUrl = video.source.imageUrl.orEmpty(),
                                source = video.source.name,
                                viewCountAndTime = formatCountWithTime(itemView.context,
                                    video.viewCount,
                                    video.createdAt
                                )
                            )
                        }
                        "video" -> {
                            val video = checkNotNull(data.video)
                            bind(
                                imageUrl = video.thumbnailImageUrl.orEmpty(),
                                playTime = formatDuration(video.duration?.toLong()),
                                title = video.title,
                                sourceUrl = video.channel.profileImageUrl.orEmpty(),
                                source = video.channel.name,
                                viewCountAndTime = formatCountWithTime(itemView.context,
                                    video.viewCount,
                                    video.createdAt
                                ),
                                showKiriContentView = true,
                                channel = video.channel
                            )
                        }
                    }
                }
            }
            VIEW_TYPE_BOOK -> {
                (holder as BookHolder).apply {
                    // Only concept book types are handled here, and a video type leaves the holder
                    // unbound.
                    when (data.type) {
                        "external_concept_book" -> {
                            val book = checkNotNull(data.externalConceptBook)
                            // As with external videos, no channel and no Kiri marker are passed,
                            // so source taps do nothing.
                            bind(
                                imageUrl = book.thumbnailImageUrl.orEmpty(),
                                title = book.name,
                                content = book.description.orEmpty(),
                                sourceUrl = book.source.imageUrl.orEmpty(),
                                source = book.source.name,
                                viewCountAndTime = formatCountWithTime(itemView.context,
                                    book.viewCount,
                                    book.createdAt
                                )
                            )
                        }
                        "concept_book" -> {
                            val book = checkNotNull(data.conceptBook)
                            bind(
                                imageUrl = book.thumbnailImageUrl.orEmpty(),
                                title = book.title,
                                content = book.description.orEmpty(),
                                sourceUrl = book.channel.profileImageUrl.orEmpty(),
                                source = book.channel.name,
                                viewCountAndTime = formatCountWithTime(itemView.context,
                                    book.viewCount,
                                    book.createdAt
                                ),
                                showKiriContentView = true,
                                channel = book.channel
                            )
                        }
                    }
                }
            }
        }

        // Ignores clicks that come within 500 ms of the last accepted one.
        var lastClickTime = 0L
        // lastClickTime is a local captured by this listener, so each bind creates a fresh
        // listener and resets the debounce window to zero. Setting the listener on every bind also
        // makes it refer to the item at this position rather than to a recycled one.
        holder.itemView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime >= 500L) {
                // The first click after a bind always passes, since the current time minus 0 is
                // far above 500.
                clickListener.invoke(
                    data,
                    when (viewType) {
                        VIEW_TYPE_POPULAR -> "Searchresult_popular"
                        VIEW_TYPE_VIDEO -> "Searchresult_video"
                        VIEW_TYPE_BOOK -> "Searchresult_conceptbook"
                        else -> ""
                    }
                )
                // The time is recorded only for accepted clicks, so a burst of taps 300 ms apart
                // fires once and then every tap at least 500 ms after the last accepted one.
                lastClickTime = currentTimeMillis
            }
        }
    }

    // The viewType parameter is not consulted; this.viewType decides, and that keeps the holder
    // class in step with the casts in onBindViewHolder.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (this.viewType) {
            VIEW_TYPE_POPULAR -> PopularHolder(
                ItemConceptInfoPopularBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ), clickChannelListener, isKiri
            )
            VIEW_TYPE_VIDEO -> VideoHolder(
                ItemConceptInfoVideoBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ), clickChannelListener, isKiri
            )
            VIEW_TYPE_BOOK -> BookHolder(
                ItemConceptInfoBookBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ), clickChannelListener, isKiri
            )
            else -> PopularHolder(
                ItemConceptInfoPopularBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ), clickChannelListener, isKiri
            )
        }
    }

    // Card for the ranked popular row, used for both videos and books.
    private class PopularHolder(
        binding: ItemConceptInfoPopularBinding,
        private val clickChannelListener: (ContentPlatformChannel) -> Unit,
        private val isKiri: Boolean
    ) : RecyclerView.ViewHolder(binding.root) {

        private val profileImage = binding.ivProfile
        private val nickName = binding.tvNickName
        private val rank = binding.tvPopularRank
        private val title = binding.tvContentTitle
        private val contentImage = binding.ivContentImage
        private val viewCount = binding.tvViewCount
        /**
         * Left public so the adapter can toggle its visibility per content type before calling
         * bind.
         */
        val playTime = binding.tvPopularPlayTime
        private val rankFrame = binding.flPopularRank

        /**
         * playTime defaults to empty for books, and channel defaults to null for external content.
         */
        fun bind(
            profileUrl: String,
            nickName: String,
            rank: String,
            title: String,
            imageUrl: String,
            viewCount: String,
            playTime: String = "",
            channel: ContentPlatformChannel? = null
        ) {
            profileImage.loadImage(profileUrl)
            this.nickName.text = nickName
            this.rank.text = rank
            this.title.text = title
            contentImage.loadImage(imageUrl)
            this.viewCount.text = viewCount
            this.playTime.text = playTime
            // The listeners are replaced on every bind, so a recycled holder never keeps the
            // channel from its previous item; with a null channel the tap is swallowed.
            profileImage.setOnClickListener {
                channel?.let { clickChannelListener(it) }
            }
            this.nickName.setOnClickListener {
                channel?.let { clickChannelListener(it) }
            }

            // Both branches run each time, so a recycled holder always gets the background that
            // matches isKiri.
            if (isKiri) {
                rankFrame.setBackgroundResource(R.drawable.bg_popular_rank_primary_000400)
            } else {
                rankFrame.setBackgroundResource(R.drawable.bg_popular_rank_primary_007d3f)
            }
        }
    }

    // Card for the video list layout.
    private class VideoHolder(
        binding: ItemConceptInfoVideoBinding,
        private val clickChannelListener: (ContentPlatformChannel) -> Unit,
        private val isKiri: Boolean
    ) : RecyclerView.ViewHolder(binding.root) {

        private val imageView = binding.ivContentImage
        private val playTime = binding.tvPlayTime
        private val title = binding.tvContentTitle
        private val sourceImage = binding.ivSource
        private val sourceName = binding.tvSource
        private val viewCountAndTime = binding.tvViewCountAndTime
        /**
         * A marker view that is shown only for platform content when isKiri is false.
         */
        private val kiriContentView = binding.vKiriContent

        fun bind(
            imageUrl: String,
            playTime: String,
            title: String,
            sourceUrl: String,
            source: String,
            viewCountAndTime: String,
            showKiriContentView: Boolean = false,
            channel: ContentPlatformChannel? = null
        ) {
            imageView.loadImage(imageUrl)
            this.playTime.text = playTime
            this.title.text = title
            sourceImage.loadImage(sourceUrl)
            sourceName.text = source
            this.viewCountAndTime.text = viewCountAndTime
            // The marker is visible only when the caller requests it and isKiri is false. With
            // isKiri true it is always hidden.
            kiriContentView.isVisible = showKiriContentView && !isKiri
            // As in PopularHolder, the listeners are reset on each bind and do nothing when
            // channel is null.
            sourceImage.setOnClickListener {
                channel?.let { clickChannelListener(it) }
            }
            sourceName.setOnClickListener {
                channel?.let { clickChannelListener(it) }
            }
        }
    }

    // Card for the concept book list layout. It mirrors VideoHolder, with a description text in
    // place of the play time.
    private class BookHolder(
        binding: ItemConceptInfoBookBinding,
        private val clickChannelListener: (ContentPlatformChannel) -> Unit,
        private val isKiri: Boolean
    ) : RecyclerView.ViewHolder(binding.root) {

        private val imageView = binding.ivContentImage
        private val title = binding.tvTitle
        private val content = binding.tvContent
        private val sourceImage = binding.ivSource
        private val sourceName = binding.tvSource
        private val viewCountAndTime = binding.tvViewCountAndTime
        private val kiriContentView = binding.vKiriContent

        fun bind(
            imageUrl: String,
            title: String,
            content: String,
            sourceUrl: String,
            source: String,
            viewCountAndTime: String,
            showKiriContentView: Boolean = false,
            channel: ContentPlatformChannel? = null
        ) {
            imageView.loadImage(imageUrl)
            this.title.text = title
            // The description is passed through toSpanned instead of being set as plain text; an
            // absent description was already turned into an empty string by the caller.
            this.content.text = content.toSpanned()
            sourceImage.loadImage(sourceUrl)
            sourceName.text = source
            this.viewCountAndTime.text = viewCountAndTime
            // The same rule as in VideoHolder applies: the marker shows only when it is requested
            // and isKiri is false.
            kiriContentView.isVisible = showKiriContentView && !isKiri
            // Source image and name share one behaviour: they forward the bound channel, or ignore
            // the tap when it is null.
            sourceImage.setOnClickListener {
                channel?.let { clickChannelListener(it) }
            }
            sourceName.setOnClickListener {
                channel?.let { clickChannelListener(it) }
            }
        }
    }
}
