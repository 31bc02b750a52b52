/*
 * Shows the videos linked to one concept as a paged list, and opens a video or its channel when
 * the user taps it. The host activity supplies the concept id and the click handling through
 * ConceptInfoListener. The injected presenter loads the pages and calls back into submitList and
 * setVideoCount. attachView runs first in onViewCreated, because with ConceptInfoVideoPresenter it
 * triggers initView, which builds the adapter that submitList writes to. The nested adapter
 * chooses which fields to show from each item's type string and passes taps to the fragment's
 * lambdas.
 */
package com.tortario.qanda.presenetation.textsearch.conceptinfo.video

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import shared.core.base.fragment.BaseBindingFragment
import shared.core.base.image.loadImage
import shared.core.base.logEvent
import shared.core.base.view.BaseViewHolder
import shared.core.base.view.DialogItemClickListener
import shared.core.base.view.format.formatDuration
import shared.core.domain.content.VideoItem
import shared.core.app.databinding.FragConceptInfoVideoBinding
import shared.core.app.databinding.ItemConceptTypeVideoBinding
import shared.core.app.ui.search.ConceptInfoPresenter
import shared.core.app.ui.search.ConceptInfoVideoView
import shared.core.app.ui.search.concept.ConceptInfoListener
import shared.core.app.ui.search.concept.video.ChannelClickListener
import shared.core.app.ui.search.concept.video.ChannelNameClickListener
import shared.core.app.ui.search.concept.video.ConceptInfoVideoNavigator
import com.tortario.baseapp.view.CircleImageView
import com.tortario.domain.entity.ContentPlatformChannel
import com.tortario.qanda.R
import com.tortario.qanda.data.account.network.getViewCountText
import com.tortario.qanda.presenetation.textsearch.channel.ChannelInfoActivity
import timber.log.Timber

class ConceptInfoVideoFragment :
    BaseBindingFragment<FragConceptInfoVideoBinding>(FragConceptInfoVideoBinding::inflate),
    ConceptInfoVideoView {
    /**
     * Assigned from outside before the view is created. onViewCreated and onDestroyView use it
     * without a check, so if it is never assigned they throw UninitializedPropertyAccessException.
     */
    lateinit var present: ConceptInfoPresenter
    private lateinit var conceptInfoVideoAdapter: ConceptInfoVideoAdapter
    private var listener: ConceptInfoListener? = null
    /**
     * Passed unchanged to the presenter as the request's source type; nothing in this class
     * changes it.
     */
    private var sourceType = 1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host that implements ConceptInfoListener is kept. Otherwise listener stays null,
        // no list is requested and content taps do nothing.
        if (context is ConceptInfoListener) {
            listener = context
        }
    }

    override fun onDestroyView() {
        // Called before super.onDestroyView, so the presenter is told while the view still exists.
        present.release()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Runs before the request so that the presenter has a view to deliver the count and the
        // pages to.
        present.attachView(this)

        listener?.let {
            // Without a concept id nothing is requested and the list stays empty. The request asks
            // for the "VIDEO" type with NO_VALUE, which is 0, as the initial page.
            it.getConceptId()?.let { conceptId ->
                present.requestConceptList("VIDEO", NO_VALUE, conceptId, sourceType)
            }
        }
    }

    override fun setVideoCount(count: Int) {
        // A count can arrive after the fragment has left its activity. getString needs an attached
        // context, so the update is skipped in that case.
        activity ?: return
        binding.tvVideoCount.text = String.format(
            getString(R.string.concept_video_count),
            count.toString(),
        )
    }

    override fun submitList(list: PagedList<VideoItem>) {
        conceptInfoVideoAdapter.submitList(list)
    }

    override fun initView() {
        val showDivider = viewModel.shouldShowDivider()
        val context = requireContext()
        // Content taps go to the host with a fixed screen tag; with a null listener the tap does
        // nothing.
        conceptInfoVideoAdapter = ConceptInfoVideoAdapter(showDivider, context, clickListener = { content ->
            listener?.onContentClick(content, "Searchresult_videotab")
        }, clickChannelListener = { channel ->
            if (channel != null) {
                // Runs only for a non-null channel; rows bound with a null channel, as
                // external_video rows are, are ignored here.
                requireContext().logEvent("Channelinfo", "ContentList", "contents_view_count")
                // With no listener or no concept id, the event properties carry "0" as concept_id.
                val conceptId = listener?.getConceptId() ?: "0"
                val properties = hashMapOf("concept_id" to conceptId)
                // A missing channel name is sent in the intent as an empty string.
                startActivity(
                    ChannelInfoActivity.createIntent(
                        requireContext(),
                        channel.id,
                        channel.name ?: "",
                        "concept_info",
                        properties,
                    ),
                )
            }
        })

        binding.rvVideo.adapter = conceptInfoVideoAdapter

        binding.llVideoTab.setOnClickListener(
            DialogItemClickListener(ConceptInfoVideoNavigator(this), 500L),
        )
    }

    /**
     * Binds pages of VideoItem into rows. Both item kinds share the item_concept_type_video layout
     * and VideoViewHolder; they differ only in which fields fill the row.
     */
    class ConceptInfoVideoAdapter(
        private val showDivider: Boolean,
        private val context: Context,
        private val clickListener: (VideoItem) -> Unit,
        private val clickChannelListener: (ContentPlatformChannel?) -> Unit,
    ) : PagedListAdapter<VideoItem, ConceptInfoVideoAdapter.VideoViewHolder>(DIFF_CALLBACK) {

        override fun getItemViewType(position: Int): Int {
            // A null item, such as a placeholder before its page loads, maps to 0.
            return getItem(position)?.contentType ?: 0
        }

        override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
            val item = getItem(position)
            // A null item gets no binding at all.
            item?.let {
                Timber.e(item.type)
                // Only "video" and "external_video" fill the row's fields. Any other type still
                // gets the click listener and the divider below.
                when (item.type) {
                    "video" -> {
                        val videoInfo = item.video

                        // Native videos show the channel's profile image, pass the channel on and
                        // allow the kiri marker. A null thumbnail or profile URL becomes an empty
                        // string.
                        holder.bind(
                            imageUrl = videoInfo.thumbnailUrl ?: "",
                            playTime = videoInfo.duration?.toInt().formatDuration(),
                            title = videoInfo.title,
                            sourceUrl = videoInfo.channel.profileImageUrl ?: "",
                            source = videoInfo.channel.name,
                            viewCountAndTime = context.getViewCountText(
                                videoInfo.viewCount,
                                videoInfo.createdAt,
                            ),
                            showKiriContent = true,
                            videoInfo.channel,
                        )
                    }
                    "external_video" -> {
                        val youtubeInfo = item.externalVideo

                        // External videos take their name and image from their source, bind no
                        // channel and never show the kiri marker.
                        holder.bind(
                            imageUrl = youtubeInfo.thumbnailUrl ?: "",
                            playTime = youtubeInfo.duration?.toInt().formatDuration(),
                            title = youtubeInfo.title,
                            sourceUrl = youtubeInfo.source.imageUrl,
                            source = youtubeInfo.source.name,
                            viewCountAndTime = context.getViewCountText(
                                youtubeInfo.viewCount,
                                youtubeInfo.createdAt,
                            ),
                            showKiriContent = false,
                            channel = null,
                        )
                    }
                }

                // The tap hands the whole VideoItem to clickListener, whatever its type.
                holder.videoLayout.setOnClickListener(
                    DialogItemClickListener({
                        clickListener(item)
                    }),
                )

                // Only the last row hides its divider. With 5 items, position 4 gives 5 == 5 and
                // GONE, while positions 0–3 stay VISIBLE.
                holder.divider.visibility = if (itemCount == (position + 1)) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }

        /**
         * viewType is ignored, so every row inflates the same layout. It is not attached to the
         * parent here; RecyclerView adds it.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            VideoViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_concept_type_video,
                    parent,
                    false,
                ),
            )

        /**
         * Declared inner so that bind can read the adapter's showDivider and pass the adapter
         * itself to the channel listeners.
         */
        inner class VideoViewHolder(
            val binding: ItemConceptTypeVideoBinding,
        ) : BaseViewHolder(binding.root) {
            val videoLayout: ConstraintLayout = binding.clVideoLayout
            val divider: View = binding.vDivider
            private val contentImage: ImageView = binding.ivContentImage
            private val playTime: TextView = binding.tvPlayTime
            private val title: TextView = binding.tvContentTitle
            private val sourceImage: CircleImageView = binding.ivSource
            private val sourceName: TextView = binding.tvSource
            private val viewCount: TextView = binding.tvViewCount
            private val kiriContent: View = binding.vKiriContent

            fun bind(
                imageUrl: String,
                playTime: String,
                title: String,
                sourceUrl: String,
                source: String,
                viewCountAndTime: String,
                showKiriContent: Boolean,
                channel: ContentPlatformChannel?,
            ) {
                contentImage.loadImage(imageUrl)
                this.playTime.text = playTime
                this.title.text = title
                sourceImage.loadImage(sourceUrl)
                sourceName.text = source
                viewCount.text = viewCountAndTime
                // The marker needs a native video and an adapter built with showDivider false. For
                // example, a "video" row with showDivider true stays GONE.
                kiriContent.visibility = if (showKiriContent && !showDivider) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // The avatar and the name both get a new listener on each bind, built from this
                // adapter and the row's channel. A recycled row therefore never keeps the previous
                // channel.
                sourceImage.setOnClickListener(
                    ChannelClickListener(
                        this@ConceptInfoVideoAdapter,
                        channel,
                    ),
                )
                sourceName.setOnClickListener(
                    ChannelNameClickListener(
                        this@ConceptInfoVideoAdapter,
                        channel,
                    ),
                )
            }
        }

        companion object {
            val DIFF_CALLBACK = object : DiffUtil.ItemCallback<VideoItem>() {
                override fun areItemsTheSame(oldItem: VideoItem, newItem: VideoItem) = false
                override fun areContentsTheSame(oldItem: VideoItem, newItem: VideoItem) = false
            }
        }
    }

    companion object {
        /**
         * Sent as the initial page of the request in onViewCreated.
         */
        const val NO_VALUE = 0
    }
}
