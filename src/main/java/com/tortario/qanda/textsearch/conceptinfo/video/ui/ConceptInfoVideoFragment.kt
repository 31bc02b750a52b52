/*
 * Shows a paged list of videos for the category the host supplies, with a toggle between two sort
 * orders, a count line, and empty, loading and error states. The host activity is taken as a
 * ConceptInfoListener in onAttach; without it nothing is fetched and the sort toggle does nothing.
 * onViewCreated wires the adapter, the load-state listener and the retry button, then starts a
 * collection of the view model's paging flow; each sort toggle cancels the running collection and
 * starts a new one through the shared fetchJob. The nested adapter maps each item's
 * "external_video" or "video" payload onto one row layout and reports row and channel taps back to
 * the fragment.
 */
package com.tortario.qanda.textsearch.conceptinfo.video.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.player.formatDuration
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.databinding.FragConceptInfoVideoBinding
import com.tortario.qanda.databinding.ItemConceptTypeVideoBinding
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformChannel
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformContents
import com.tortario.qanda.textsearch.channel.ui.ChannelInfoActivity
import com.tortario.qanda.textsearch.conceptinfo.ui.ConceptInfoListener
import com.tortario.qanda.textsearch.ui.ConceptType
import com.tortario.qanda.textsearch.ui.formatCountWithTime
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint(BaseFragment::class)
class ConceptInfoVideoFragment : Hilt_ConceptInfoVideoFragment<FragConceptInfoVideoBinding>(FragConceptInfoVideoBinding::inflate) {

    private val viewModel by viewModels<ConceptInfoVideoViewModel>()
    private lateinit var conceptInfoVideoAdapter: ConceptInfoVideoAdapter
    /**
     * Set only when the host context implements ConceptInfoListener; it supplies the category used
     * for every fetch and receives content taps.
     */
    private var listener: ConceptInfoListener? = null
    /**
     * Holds whichever paging collection is current, first the one started at the end of
     * onViewCreated and later each one started by the sort toggle, so the toggle can cancel it
     * before starting another.
     */
    private var fetchJob: Job? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ConceptInfoListener) {
            listener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.count.observe(viewLifecycleOwner) {
            // Skips the update while the fragment is detached from an activity.
            if (activity != null) {
                // The count is turned into a string and substituted into the concept_video_count
                // format resource.
                binding.tvConceptCount.text = String.format(getString(R.string.concept_video_count), it.toString())
            }
        }

        conceptInfoVideoAdapter = ConceptInfoVideoAdapter(
            hideKiriBadge = localStore.isKoreanLocale,
            context = requireContext(),
            clickListener = { video ->
                listener?.onContentClick(video)
            },
            clickChannelListener = { channel ->
                channel?.let {
                    startActivity(
                        ChannelInfoActivity.createIntent(
                            requireContext(),
                            channel.id,
                            channel.name,
                            "concept_info",
                            hashMapOf("concept_id" to (listener?.getSourceType() ?: "0"))
                        )
                    )
                }
            }
        )

        binding.rvList.adapter = conceptInfoVideoAdapter

        binding.llOrderType.throttleSingleClick {
            val category = listener?.getSourceType()
            // With no listener there is no category, so the click changes neither the order nor
            // the list.
            category?.let {
                // Flips between 2 and 1; any value other than 2 becomes 2. For example, from 2 it
                // becomes 1 and the label below is set to the order_by_liked string.
                viewModel.orderType = if (viewModel.orderType == 2) 1 else 2
                binding.tvOrderType.text =
                    getString(if (viewModel.orderType == 2) R.string.concept_info_type_text_select_order_by_recent else R.string.concept_info_type_text_select_order_by_liked)
                // Cancelling first keeps two collectors from submitting paging data to the same
                // adapter; on the first toggle this stops the collection started at the end of
                // onViewCreated.
                fetchJob?.cancel()
                fetchJob = viewLifecycleOwner.lifecycleScope.launch {
                    // flowWithLifecycle pauses collection while the view lifecycle is below
                    // STARTED, like the repeatOnLifecycle block used for the first fetch.
                    viewModel.fetchVideos(ConceptType.VIDEO, category, viewModel.orderType)
                        .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                        .collectLatest { pagingData ->
                            conceptInfoVideoAdapter.submitData(lifecycle, pagingData)
                        }
                }
            }
        }

        conceptInfoVideoAdapter.addLoadStateListener { loadStates ->
            val isListEmpty = loadStates.refresh is LoadState.NotLoading && conceptInfoVideoAdapter.itemCount == 0
            binding.llNoResult.isVisible = isListEmpty
            binding.rvList.isVisible = isListEmpty.not()
            // Progress and error views follow the paging source's own refresh state, while
            // emptiness above uses the combined refresh state.
            binding.progress.isVisible = loadStates.source.refresh is LoadState.Loading
            binding.error.root.isVisible = loadStates.source.refresh is LoadState.Error
        }

        binding.error.btnRetry.throttleSingleClick {
            // Retries the load that failed; it starts no new flow.
            conceptInfoVideoAdapter.retry()
        }

        // The first fetch uses whatever orderType the view model already holds.
        listener?.getSourceType()?.let { category ->
            fetchJob = viewLifecycleOwner.lifecycleScope.launch {
                // Collection stops when the view drops below STARTED and restarts from the view
                // model's flow when it is started again.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.fetchVideos(ConceptType.VIDEO, category, viewModel.orderType).collectLatest { pagingData ->
                        conceptInfoVideoAdapter.submitData(lifecycle, pagingData)
                    }
                }
            }
        }
    }

    class ConceptInfoVideoAdapter(
        private val hideKiriBadge: Boolean,
        private val context: Context,
        private val clickListener: (ContentPlatformContents) -> Unit,
        private val clickChannelListener: (ContentPlatformChannel?) -> Unit
    ) : PagingDataAdapter<ContentPlatformContents, ConceptInfoVideoAdapter.VideoHolder>(diffCallback) {

        companion object {
            val diffCallback = object : DiffUtil.ItemCallback<ContentPlatformContents>() {
                override fun areItemsTheSame(
                    oldItem: ContentPlatformContents,
                    newItem: ContentPlatformContents
                ): Boolean {
                    return false
                }

                override fun areContentsTheSame(
                    oldItem: ContentPlatformContents,
                    newItem: ContentPlatformContents
                ): Boolean {
                    return false
                }
            }
        }

        override fun getItemViewType(position: Int): Int {
            // Items not yet loaded report 0; onCreateViewHolder ignores the view type and always
            // inflates the same row.
            return getItem(position)?.recyclerType ?: 0
        }

        override fun onBindViewHolder(holder: VideoHolder, position: Int) {
            val item = getItem(position)

            item?.also { contents ->
                Timber.d(contents.type)
                // Only these two type strings are bound; items of any other type get no data bound
                // here.
                when {
                    contents.type == "external_video" -> {
                        // Throws IllegalStateException when an item typed "external_video" has no
                        // externalVideo payload.
                        val externalVideo = checkNotNull(contents.externalVideo)
                        holder.bind(
                            imageUrl = externalVideo.thumbnailImageUrl ?: "",
                            playTime = formatDuration(externalVideo.duration?.toLong()),
                            title = externalVideo.name,
                            sourceUrl = externalVideo.source.imageUrl ?: "",
                            source = externalVideo.source.name,
                            viewCountAndTime = formatCountWithTime(context, externalVideo.viewCount, externalVideo.createdAt),
                            isKiriContent = false,
                            channel = null,
                            hideKiriBadge = hideKiriBadge,
                            clickChannelListener = clickChannelListener
                        )
                    }
                    contents.type == "video" -> {
                        // Throws IllegalStateException when an item typed "video" has no video
                        // payload.
                        val video = checkNotNull(contents.video)
                        holder.bind(
                            imageUrl = video.thumbnailImageUrl ?: "",
                            playTime = formatDuration(video.duration?.toLong()),
                            title = video.title,
                            sourceUrl = video.channel.profileImageUrl ?: "",
                            source = video.channel.name,
                            viewCountAndTime = formatCountWithTime(context, video.viewCount, video.createdAt),
                            isKiriContent = true,
                            channel = video.channel,
                            hideKiriBadge = hideKiriBadge,
                            clickChannelListener = clickChannelListener
                        )
                    }
                }

                // Ignores repeated clicks within two seconds of the last handled one.
                var lastClickTime = 0L
                // The timestamp is local to this bind, so a holder that is bound again starts with
                // no previous click recorded.
                holder.videoLayout.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - lastClickTime >= 2000L) {
                        clickListener.invoke(contents)
                        lastClickTime = currentTimeMillis
                    }
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): VideoHolder {
            val binding = DataBindingUtil.inflate<ItemConceptTypeVideoBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_concept_type_video,
                parent,
                false
            )
            return VideoHolder(binding)
        }

        /**
         * Caches the row's views once per holder so each bind only sets their values.
         */
        class VideoHolder(binding: ItemConceptTypeVideoBinding) : RecyclerView.ViewHolder(binding.root) {

            /**
             * Left public because the adapter attaches the row click handler itself.
             */
            val videoLayout = binding.rootLayout
            private val thumbnail = binding.ivContentImage
            private val playTimeText = binding.tvPlayTime
            private val titleText = binding.tvContentTitle
            private val sourceImage = binding.ivSource
            private val sourceText = binding.tvSource
            private val viewCountText = binding.tvViewCount
            private val kiriBadge = binding.vKiriContent

            fun bind(
                imageUrl: String,
                playTime: String,
                title: String,
                sourceUrl: String,
                source: String,
                viewCountAndTime: String,
                isKiriContent: Boolean = true,
                channel: ContentPlatformChannel? = null,
                hideKiriBadge: Boolean,
                clickChannelListener: (ContentPlatformChannel?) -> Unit
            ) {
                thumbnail.loadImage(imageUrl)
                playTimeText.text = playTime
                titleText.text = title
                sourceImage.loadImage(sourceUrl)
                sourceText.text = source
                viewCountText.text = viewCountAndTime
                // Shown only when the item is flagged as this kind of content and the adapter was
                // not told to hide the badge, for example hidden for every row when hideKiriBadge
                // is true.
                kiriBadge.isVisible = isKiriContent && !hideKiriBadge

                // Both the source image and the source name open the channel; the handlers are set
                // again on every bind so a reused holder reports the channel of its current item.
                sourceImage.setOnClickListener {
                    clickChannelListener.invoke(channel)
                }
                sourceText.setOnClickListener {
                    clickChannelListener.invoke(channel)
                }
            }
        }
    }
}
