/*
 * Shows a channel's videos in a paged list that can be sorted by recent or popular. onViewCreated
 * attaches this fragment to the presenter and asks for the first page, using the channel id from
 * the host activity. The presenter then drives the screen through setLoading, showVideoCount and
 * submitList. The host must implement ChannelVideoCallback, or nothing is loaded or observed. The
 * sort toggle and item taps each ignore repeat clicks that come within a fixed time window.
 */
package com.tortario.qanda.presenetation.textsearch.channel.video

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tortario.baseapp.base.BaseBindingFragment
import com.tortario.baseapp.image.loadImage
import com.tortario.baseapp.logEvent
import com.tortario.baseapp.view.BaseViewHolder
import com.tortario.baseapp.view.util.formatPlayTime
import com.tortario.domain.entity.VideoItem
import com.tortario.qanda.R
import com.tortario.qanda.data.account.network.TeacherRestApi
import com.tortario.qanda.databinding.FragConceptInfoVideoBinding
import com.tortario.qanda.databinding.ItemConceptTypeVideoBinding
import com.tortario.qanda.presenetation.textsearch.BasePresenter
import com.tortario.qanda.presenetation.textsearch.ChannelVideoView
import com.tortario.qanda.presenetation.textsearch.channel.ChannelVideoCallback
import javax.inject.Inject

class ChannelVideoFragment :
    BaseBindingFragment<FragConceptInfoVideoBinding>(FragConceptInfoVideoBinding::inflate), ChannelVideoView {

    /**
     * Attached in loadVideos and detached in onDestroyView, so it only reaches this fragment while
     * its view exists.
     */
    @Inject
    lateinit var present: BasePresenter
    /**
     * Set only when the host context implements ChannelVideoCallback. While it is null, loading,
     * observing the channel and opening videos all do nothing.
     */
    private var callback: ChannelVideoCallback? = null
    /**
     * Holds 1 or 2. Sort toggles move it between them, and 2 shows the popular label while 1 shows
     * the recent label.
     */
    private var orderType = 1
    private lateinit var conceptInfoVideoAdapter: ConceptVideoAdapter
    override fun setLoading(isLoading: Boolean) {
        if (isLoading) showLoading() else hideLoading()
    }

    override fun setMoreLoading(isLoading: Boolean) {
        // Skips the update when the fragment has no activity.
        if (activity != null) {
            binding.pbMore.isVisible = isLoading
        }
    }

    @SuppressLint("StringFormatInvalid")
    override fun showVideoCount(count: Int) {
        // A count of zero or less hides the count and the sort row and shows the no-result block.
        if (count > 0) {
            binding.tvConceptCount.isVisible = true
            binding.llOrderType.isVisible = true
            binding.llNoResult.isVisible = false

            binding.tvConceptCount.text = String.format(
                getString(R.string.concept_video_count),
                count.toString()
            )
        } else {
            binding.tvConceptCount.isVisible = false
            binding.llOrderType.isVisible = false
            binding.llNoResult.isVisible = true
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ChannelVideoCallback) {
            callback = context
        }
    }

    /**
     * Detaching first means later presenter results no longer reach this destroyed view.
     */
    override fun onDestroyView() {
        present.detachView()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed.
        loadVideos()
        callback?.channelLiveData()?.observe(viewLifecycleOwner, VideoObserver(this))
    }

    private fun loadVideos() {
        present.attachView(this)

        // Always asks for page INITIAL_VALUE of "VIDEO" contents in the current orderType.
        callback?.getChannelId()?.let {
            present.loadContents(
                "VIDEO",
                INITIAL_VALUE,
                it.toInt(),
                orderType
            )
        }
    }

    /**
     * Needs initView to have created the adapter first, or the lateinit access throws
     * UninitializedPropertyAccessException.
     */
    override fun submitList(list: PagedList<VideoItem>) {
        conceptInfoVideoAdapter.submitList(list)
    }

    override fun initView() {
        val context = requireContext()

        // A tap logs an event and then hands the item to the host. The third argument comes from
        // remote config and controls the row dividers.
        conceptInfoVideoAdapter =
            ConceptVideoAdapter(context, { videoItem ->
                requireContext().logEvent("contents_view_count", "Videoinfo" to "Channelinfo_conceptbooktab")
                callback?.openContent(videoItem)
            }, remoteConfigRepository.bottomYouTubeExposureEnabled())

        binding.rvConceptVideo.adapter = conceptInfoVideoAdapter

        binding.llOrderType.run {
            // lastClickTime is declared outside the listener, so it keeps its value between
            // clicks. For example, with clicks at 1000 ms and 1300 ms, the second is ignored, but
            // a click at 1600 ms is accepted because 600 ≥ 500.
            var lastClickTime: Long = 0
            setOnClickListener {
                val now = System.currentTimeMillis()
                if (now - lastClickTime >= 500) {
                    callback?.getChannelId()?.let {
                        requireContext().logEvent("Channelinfo", "ChannelInfo" to "Tap_sort")
                        // Flips 1→2 or 2→1, and the label shown then follows the new value.
                        orderType = if (orderType == 2) 1 else 2
                        binding.tvOrderType.text = getString(
                            if (orderType == 2) R.string.concept_order_popular else R.string.concept_order_recent
                        )

                        // Re-sorting always reloads from the first page.
                        present.loadContents(
                            "VIDEO",
                            INITIAL_VALUE,
                            it.toInt(),
                            orderType
                        )
                    }
                    // The time is updated even when there is no channel id, so the next click
                    // within 500 ms is still ignored.
                    lastClickTime = now
                }
            }
        }
    }

    /**
     * Uses a single holder type for every row, whatever the item's viewType.
     */
    class ConceptVideoAdapter(
        private val context: Context,
        private val clickListener: (VideoItem) -> Unit,
        private val showExtraDivider: Boolean
    ) :
        PagedListAdapter<VideoItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

        override fun getItemViewType(position: Int): Int {
            // Null placeholder items report 0. onCreateViewHolder ignores the type anyway.
            return getItem(position)?.viewType ?: 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Null items bind nothing, so the recycled row keeps its previous content and click
            // listener. Types other than the two below clear the row's content.
            getItem(position)?.let { item ->
                with(holder as VideoViewHolder) {
                    when (item.type) {
                        "external_video" -> {
                            item.externalVideo.run {
                                // A missing thumbnail becomes an empty URL. External videos never
                                // show the bottom divider.
                                bind(
                                    imageUrl = thumbnailUrl ?: "",
                                    playTime = formatPlayTime(playTime?.toInt()),
                                    title = title,
                                    sourceUrl = source.imageUrl,
                                    source = source.name,
                                    viewCountAndTime = TeacherRestApi.getViewCountText(
                                        context,
                                        viewCount,
                                        createdAt
                                    ),
                                    isBottomDividerVisible = false
                                )
                            }
                        }
                        "video" -> {
                            item.video.run {
                                // A null channel image becomes an empty URL. This branch asks for
                                // the divider, but bind may still hide it.
                                bind(
                                    imageUrl = thumbnailUrl ?: "",
                                    playTime = formatPlayTime(playTime?.toInt()),
                                    title = title,
                                    sourceUrl = channel.imageUrl ?: "",
                                    source = channel.name,
                                    viewCountAndTime = TeacherRestApi.getViewCountText(
                                        context,
                                        viewCount,
                                        createdAt
                                    ),
                                    isBottomDividerVisible = true
                                )
                            }
                        }
                        else -> bind(
                            imageUrl = "",
                            playTime = "",
                            title = "",
                            sourceUrl = "",
                            source = "",
                            viewCountAndTime = "",
                            isBottomDividerVisible = false
                        )
                    }
                }

                // Each bind replaces the row's listener and resets its own lastClickTime. So the
                // 2000 ms guard only lasts until the row is bound again.
                with(holder.itemView) {
                    var lastClickTime: Long = 0L
                    setOnClickListener {
                        val now = System.currentTimeMillis()
                        if (now - lastClickTime >= 2000) {
                            clickListener(item)
                            lastClickTime = now
                        }
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = ItemConceptTypeVideoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return VideoViewHolder(binding)
        }

        inner class VideoViewHolder(private val binding: ItemConceptTypeVideoBinding) :
            BaseViewHolder(binding.root) {
            /**
             * These getters read the binding on every access.
             */
            val thumbnail get() = binding.ivContentImage
            val playTimeView get() = binding.tvPlayTime
            val titleView get() = binding.tvContentTitle
            val sourceIcon get() = binding.ivSource
            val sourceView get() = binding.tvSource
            val viewCountView get() = binding.tvViewCount
            val divider get() = binding.vKiriContent

            fun bind(
                imageUrl: String,
                playTime: String,
                title: String,
                sourceUrl: String,
                source: String,
                viewCountAndTime: String,
                isBottomDividerVisible: Boolean
            ) {
                thumbnail.loadImage(imageUrl)
                playTimeView.text = playTime
                titleView.text = title
                sourceIcon.loadImage(sourceUrl)
                sourceView.text = source
                viewCountView.text = viewCountAndTime
                // The divider shows only when the row asks for it and showExtraDivider is false. A
                // "video" row with showExtraDivider true therefore shows no divider.
                divider.isVisible = isBottomDividerVisible && !showExtraDivider
            }
        }

        companion object {
            /**
             * Both checks return false, so DiffUtil treats every old and new item as different and
             * rebinds every row on each list change.
             */
            val DIFF_CALLBACK = object :
                DiffUtil.ItemCallback<VideoItem>() {
                override fun areItemsTheSame(
                    oldItem: VideoItem,
                    newItem: VideoItem
                ): Boolean {
                    return false
                }

                override fun areContentsTheSame(
                    oldItem: VideoItem,
                    newItem: VideoItem
                ): Boolean {
                    return false
                }
            }
        }
    }

    companion object {
        /**
         * First page index, used both for the first load and for every re-sort.
         */
        private const val INITIAL_VALUE = 0
    }
}
