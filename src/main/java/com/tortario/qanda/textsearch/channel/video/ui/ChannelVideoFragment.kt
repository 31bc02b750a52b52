/*
 * Shows one channel's videos as a paged list that the host activity drives through
 * ChannelListener. initialize wires the total-count observer, builds a fresh adapter with
 * load-state handling and click handlers, and starts loading the current channel. requestChannel
 * collects the view model's paging flow into the adapter and cancels any earlier collection first.
 * The host's events rerun initialize, and the sort toggle flips viewModel.orderType and reloads.
 * Each row is a VideoHolder filled from either a "video" or an "external_video" item.
 */
package com.tortario.qanda.textsearch.channel.video.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.PagingLoadStateAdapter
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.player.formatDuration
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.databinding.FragConceptInfoVideoBinding
import com.tortario.qanda.databinding.ItemConceptTypeVideoBinding
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformContents
import com.tortario.qanda.textsearch.channel.ui.ChannelListener
import com.tortario.qanda.textsearch.ui.ConceptType
import com.tortario.qanda.textsearch.ui.formatCountWithTime
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job

@AndroidEntryPoint(BaseFragment::class)
class ChannelVideoFragment : Hilt_ChannelVideoFragment<FragConceptInfoVideoBinding>(FragConceptInfoVideoBinding::inflate) {

    private val viewModel: ChannelVideoViewModel by viewModels()
    /**
     * Set only when the hosting context implements ChannelListener; while it is null no channel is
     * requested and row clicks do nothing.
     */
    private var listener: ChannelListener? = null
    private lateinit var conceptInfoVideoAdapter: ChannelVideoAdapter

    /** The collector of the list shown now; a new request cancels it. */
    private var listJob: Job? = null

    /**
     * The activity is taken as the listener here, before any view exists, so initialize can read
     * channelId and events.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ChannelListener)
            listener = context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initialize()
        // Each host event rebuilds the adapter and reloads, and requestChannel cancels the older
        // list collection so two lists never feed the screen.
        listener?.events?.observe(
            viewLifecycleOwner
        ) {
            initialize()
        }
    }

    /**
     * Safe to rerun: setOnClickListener replaces the earlier handlers, the old observer is
     * removed, and a new adapter replaces the old one on rvList.
     */
    private fun initialize() {
        viewModel.apply {
            // A rerun replaces the earlier run's observer rather than adding another.
            totalCount.removeObservers(viewLifecycleOwner)
            // A count of 0 or less hides the count and sort row and shows the empty view; the
            // load-state listener below writes llNoResult as well, so the last writer wins.
            totalCount.observe(viewLifecycleOwner) {
                if (it > 0) {
                    binding.tvConceptCount.apply {
                        isVisible = true
                        text = getString(R.string.concept_video_count).format(it.toString())
                    }
                    binding.llOrderType.isVisible = true
                    binding.llNoResult.isVisible = false
                } else {
                    binding.tvConceptCount.isVisible = false
                    binding.llOrderType.isVisible = false
                    binding.llNoResult.isVisible = true
                }
            }
        }

        // The Kiri badge is hidden in Korea, as the book list's mark.
        conceptInfoVideoAdapter = ChannelVideoAdapter(requireContext(), clickListener = { content ->
            listener?.openContent(content)
        }, localStore.isKoreanLocale).apply {
            // This listener belongs to the new adapter only, so a rerun of initialize leaves no
            // listener on the discarded adapter.
            addLoadStateListener { loadState ->
                val isListEmpty = loadState.refresh is LoadState.NotLoading && conceptInfoVideoAdapter.itemCount == 0
                // Empty means the combined refresh finished with zero items; the progress and
                // error views instead follow only the source refresh.
                binding.llNoResult.isVisible = isListEmpty
                binding.rvList.isGone = isListEmpty
                binding.progress.visibility = if (loadState.source.refresh is LoadState.Loading) View.VISIBLE else View.GONE
                binding.error.root.visibility = if (loadState.source.refresh is LoadState.Error) View.VISIBLE else View.GONE
            }
        }
        // Retry re-requests the failed load of the current adapter, and the footer does the same
        // for append failures.
        binding.error.btnRetry.throttleSingleClick {
            conceptInfoVideoAdapter.retry()
        }

        binding.rvList.adapter =
            conceptInfoVideoAdapter.withLoadStateFooter(footer = PagingLoadStateAdapter { conceptInfoVideoAdapter.retry() })

        // 정렬 순서를 바꾸고 다시 불러오기
        var lastClickTime = 0L
        // lastClickTime lives in this closure, so taps closer than 500 ms apart are dropped; it is
        // reset on every run of initialize.
        binding.llOrderType.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The timestamp is stored even when channelId is null, so a tap with no channel still
            // starts the 500 ms window.
            if (currentTimeMillis - lastClickTime >= 500L) {
                listener?.channelId?.let { id ->
                    viewModel.orderType = if (viewModel.orderType == 2) 1 else 2
                    // 정렬 기준 문구
                    binding.tvOrderType.text = getString(if (viewModel.orderType == 2) 2132017817 else 2132017818)
                    // The label is set before the reload so it already matches the new orderType;
                    // any orderType other than 2, for example 1 or 0, becomes 2.
                    requestChannel(id.toInt())
                }
                lastClickTime = currentTimeMillis
            }
        }

        // The channel id is converted to Int for the request; with no listener or no id nothing
        // loads and the screen keeps its views.
        listener?.channelId?.let { id ->
            requestChannel(id.toInt())
        }
    }

    private fun requestChannel(channelId: Int) {
        // The earlier collector is cancelled first, so pages from the old sort order or channel
        // cannot reach the adapter after the new request starts.
        listJob?.cancel()
        // flowWithLifecycle stops collecting when the view drops below STARTED and collects again
        // when it returns, and the job ends with the view lifecycle.
        listJob = viewLifecycleOwner.lifecycleScope.launchCoroutine {
            viewModel.requestChannelList(
                type = ConceptType.VIDEO,
                channelId = channelId,
                viewModel.orderType
            ).flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect {
                    // submitData replaces the adapter's whole list with each new PagingData, which
                    // is what resets the list on every reload.
                    conceptInfoVideoAdapter.submitData(lifecycle, it)
                }
        }
    }

    /**
     * kiriEnabled is handed to each VideoHolder as hideKiriBadge, so a true value hides the badge
     * on every row.
     */
    class ChannelVideoAdapter(
        private val context: Context,
        val clickListener: (ContentPlatformContents) -> Unit,
        val kiriEnabled: Boolean
    ) : PagingDataAdapter<ContentPlatformContents, RecyclerView.ViewHolder>(diffCallback) {

        companion object {
            // 항상 서로 다른 항목으로 취급
            private val diffCallback = object : DiffUtil.ItemCallback<ContentPlatformContents>() {
                override fun areItemsTheSame(
                    oldItem: ContentPlatformContents,
                    newItem: ContentPlatformContents
                ): Boolean = false

                override fun areContentsTheSame(
                    oldItem: ContentPlatformContents,
                    newItem: ContentPlatformContents
                ): Boolean = false
            }
        }

        /**
         * Null placeholders report type 0; onCreateViewHolder ignores the type and always builds a
         * VideoHolder, which makes the cast below hold.
         */
        override fun getItemViewType(position: Int): Int = getItem(position)?.recyclerType ?: 0

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = getItem(position)
            // A null placeholder skips binding and keeps its old click listener.
            item?.let { content ->
                holder as VideoHolder
                // Any other type clears the row's views from its previous bind.
                when(content.type) {
                    "video" -> {
                        // checkNotNull throws IllegalStateException when a "video" item has no
                        // video payload, rather than showing a blank row.
                        checkNotNull(content.video).let { video ->
                            holder.bind(
                                imageUrl = video.thumbnailImageUrl ?: "",
                                playTime = formatDuration(video.duration?.toLong()),
                                title = video.title,
                                sourceUrl = video.channel.profileImageUrl ?: "",
                                source = video.channel.name,
                                viewCountAndTime = formatCountWithTime(context, video.viewCount, video.createdAt),
                                isKiri = true,
                            )
                        }

                    }
                    "external_video" -> {
                        // External items take their title from name and their icon from
                        // source.imageUrl, and isKiri is false, so they never show the badge.
                        checkNotNull(content.externalVideo).let { externalVideo ->
                            holder.bind(
                                imageUrl = externalVideo.thumbnailImageUrl ?: "",
                                playTime = formatDuration(externalVideo.duration?.toLong()),
                                title = externalVideo.name,
                                sourceUrl = externalVideo.source.imageUrl ?: "",
                                source = externalVideo.source.name,
                                viewCountAndTime = formatCountWithTime(context, externalVideo.viewCount, externalVideo.createdAt),
                                isKiri = false
                            )
                        }
                    }
                    else -> holder.bind("", "", "", "", "", "", isKiri = false)
                }
                // This counter is new on every bind, so the 2000 ms guard only covers repeated
                // taps on the row between binds.
                var lastClickTime = 0L
                holder.itemView.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    // With lastClickTime starting at 0 the first tap always passes, since the
                    // current time is far past 2000.
                    if (currentTimeMillis - lastClickTime >= 2000L) {
                        clickListener.invoke(content)
                        lastClickTime = currentTimeMillis
                    }
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // Every holder receives the same badge flag, so changing it means building a new
            // adapter, as initialize does.
            return VideoHolder(ItemConceptTypeVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false), kiriEnabled)
        }

        /**
         * The views are looked up once here and reused on each bind of the recycled row.
         */
        class VideoHolder(
            binding: ItemConceptTypeVideoBinding,
            private val hideKiriBadge: Boolean
            ) : RecyclerView.ViewHolder(binding.root) {
            val thumbnail: ImageView = binding.ivContentImage
            val playTime: TextView = binding.tvPlayTime
            val title: TextView = binding.tvContentTitle
            val sourceIcon: ShapeableImageView = binding.ivSource
            val sourceName: TextView = binding.tvSource
            val viewCount: TextView = binding.tvViewCount
            private val kiriBadge: ImageView = binding.vKiriContent

            /**
             * Empty URLs go to loadImage as they are, and the else branch in onBindViewHolder
             * relies on this to clear a reused row.
             */
            fun bind(imageUrl: String, playTime: String, title: String, sourceUrl: String, source: String, viewCountAndTime: String, isKiri: Boolean) {
                thumbnail.loadImage(imageUrl)
                this.playTime.text = playTime
                this.title.text = title
                sourceIcon.loadImage(sourceUrl)
                sourceName.text = source
                viewCount.text = viewCountAndTime
                // The badge shows only for Kiri items when hideKiriBadge is false; for example
                // isKiri true with hideKiriBadge true leaves it hidden.
                kiriBadge.isVisible = isKiri && !hideKiriBadge
            }
        }
    }
}
