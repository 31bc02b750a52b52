/*
 * Shows a channel's books as a paged list that can be switched between two sort orders. The
 * fragment builds a ChannelBookAdapter, links its load states to the empty, progress and error
 * views, and collects the flow from ChannelBookViewModel.requestChannelList into it. The channel
 * id and click handling come from the host activity through ChannelListener. The view model's
 * totalCount LiveData drives the count label and the sort toggle's visibility. Each emission of
 * the listener's events rebuilds this setup from scratch.
 */
package com.tortario.qanda.textsearch.channel.book.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.PagingLoadStateAdapter
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.toSpanned
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.databinding.FragConceptInfoBookBinding
import com.tortario.qanda.databinding.ItemConceptTypeBookBinding
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformContents
import com.tortario.qanda.textsearch.channel.ui.ChannelListener
import com.tortario.qanda.textsearch.ui.ConceptType
import com.tortario.qanda.textsearch.ui.formatCountWithTime
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job

@AndroidEntryPoint(BaseFragment::class)
class ChannelBookFragment :
    Hilt_ChannelBookFragment<FragConceptInfoBookBinding>(FragConceptInfoBookBinding::inflate) {

    /**
     * Holds the current sort value in page and the total count. Because it is scoped to the
     * fragment, page survives each rebuild in initView.
     */
    private val viewModel: ChannelBookViewModel by viewModels()

    /**
     * Stays null when the host does not implement ChannelListener. Then no list is requested and
     * content clicks do nothing.
     */
    private var listener: ChannelListener? = null

    /**
     * A new adapter is created on every initView call, so the RecyclerView never keeps an earlier
     * one.
     */
    private lateinit var channelBookAdapter: ChannelBookAdapter

    /** The collector of the list shown now; a new request cancels it. */
    private var listJob: Job? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is taken only from the host context. A parent fragment implementing
        // ChannelListener is not picked up here.
        if (context is ChannelListener) listener = context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Each emission rebuilds the adapter and observers and restarts the list collector for the
        // current page.
        listener?.events?.observe(viewLifecycleOwner) {
            initView()
        }
    }

    /**
     * Can run many times per view. It cancels the earlier collector and re-registers the
     * totalCount observer, so repeated calls leave only one of each active.
     */
    private fun initView() {
        // The Kiri mark is shown outside Korea only (as on the concept's book list).
        channelBookAdapter = ChannelBookAdapter(requireContext(), { item ->
            listener?.openContent(item)
        }, localStore.isKoreanLocale)

        // llNoResult turns on once a refresh has finished with zero items, and rvList always takes
        // the opposite state. setCount also writes llNoResult, so whichever runs last decides what
        // is shown.
        channelBookAdapter.addLoadStateListener { loadState ->
            binding.llNoResult.isVisible =
                loadState.refresh is LoadState.NotLoading && channelBookAdapter.itemCount == 0
            binding.rvList.isVisible = !binding.llNoResult.isVisible
            // Progress and error follow the source's refresh state, while the empty check above
            // uses the combined refresh state.
            binding.progress.isVisible = loadState.source.refresh is LoadState.Loading
            binding.error.root.isVisible = loadState.source.refresh is LoadState.Error
        }

        // retry() repeats the failed load on the current adapter, whose PagingData is still being
        // collected.
        binding.error.btnRetry.throttleSingleClick() { channelBookAdapter.retry() }

        // The footer shows append loading and errors below the items, with its own retry hooked to
        // the same adapter.
        binding.rvList.adapter =
            channelBookAdapter.withLoadStateFooter(PagingLoadStateAdapter { channelBookAdapter.retry() })

        // Clicks within 500 ms of the last handled one are ignored
        var lastOrderClickTime = 0L
        binding.llOrderType.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - lastOrderClickTime >= 500L) {
                // If channelId is null or not numeric, the sort order is not changed. The click
                // still counts toward the 500 ms window.
                listener?.channelId?.toInt()?.let {
                    // Toggles between 1 and 2. For example, page 1 becomes 2 and the label reads
                    // popular; tapping again gives 1 and the label reads new.
                    viewModel.page = if (viewModel.page == 2) {
                        1
                    } else {
                        2
                    }
                    binding.tvOrderType.text = if (viewModel.page == 2) {
                        getString(R.string.channel_detail_popular)
                    } else {
                        getString(R.string.channel_detail_new)
                    }
                    // Each tap cancels the earlier collector and starts one for the new order.
                    listJob?.cancel()
                    listJob = viewLifecycleOwner.lifecycleScope.launchCoroutine {
                        viewModel.requestChannelList(ConceptType.BOOK, it, viewModel.page)
                            .collect {
                                channelBookAdapter.submitData(it)
                            }
                    }
                }
                // Example: a tap handled at 10000 ms sets this value. A tap at 10300 gives 300 <
                // 500 and is ignored, while one at 10600 is handled.
                lastOrderClickTime = now
            }
        }

        // Removing first stops each rebuild from adding another setCount observer for the same
        // owner.
        viewModel.totalCount.removeObservers(viewLifecycleOwner)
        viewModel.totalCount.observe(viewLifecycleOwner, ::setCount)
        // The first load uses the saved viewModel.page, so the order chosen before a rebuild is
        // kept. The label, however, comes from the layout until the next tap.
        listener?.channelId?.toInt()?.let {
            listJob?.cancel()
            listJob = viewLifecycleOwner.lifecycleScope.launchCoroutine {
                viewModel.requestChannelList(ConceptType.BOOK, it, viewModel.page)
                    .collect {
                        channelBookAdapter.submitData(it)
                    }
            }
        }
    }

    /**
     * A positive count shows the count text and the sort toggle and hides the empty view. Zero or
     * a negative count does the reverse.
     */
    private fun setCount(totalCount: Int) {
        binding.apply {
            if (totalCount > 0) {
                tvConceptCount.isVisible = true
                llOrderType.isVisible = true
                llNoResult.isVisible = false
                // The count is passed as a string into the resource's format pattern.
                tvConceptCount.text = getString(R.string.concept_book_count).format(totalCount.toString())
            } else {
                tvConceptCount.isVisible = false
                llOrderType.isVisible = false
                llNoResult.isVisible = true
            }
        }
    }

    /**
     * Shows both external and platform concept books with a single holder type. hideKiriContent is
     * applied to every bound row, and clicks go to clickListener with the raw item.
     */
    class ChannelBookAdapter(private val context: Context, private val clickListener: (item: ContentPlatformContents) -> Unit, private val hideKiriContent: Boolean) :
        PagingDataAdapter<ContentPlatformContents, RecyclerView.ViewHolder>(diffCallback) {

        companion object {
            private val diffCallback = object : DiffUtil.ItemCallback<ContentPlatformContents>() {
                override fun areItemsTheSame(
                    oldItem: ContentPlatformContents,
                    newItem: ContentPlatformContents
                ) = false

                override fun areContentsTheSame(
                    oldItem: ContentPlatformContents,
                    newItem: ContentPlatformContents
                ) = false
            }
        }

        /**
         * Caches the item's views once, so bind only assigns values.
         */
        class BookHolder(binding: ItemConceptTypeBookBinding) :
            RecyclerView.ViewHolder(binding.root) {

            private val thumbnail: ImageView = binding.ivContentImage
            private val titleView: TextView = binding.tvTitle
            private val contentView: TextView = binding.tvContent
            private val sourceIcon: ShapeableImageView = binding.ivSource
            private val sourceView: TextView = binding.tvSource
            private val viewCountView: TextView = binding.tvViewCount
            private val kiriContentView: View = binding.vKiriContent

            /**
             * Empty strings stand in for missing URLs and descriptions; the callers substitute
             * them before calling bind.
             */
            fun bind(imageUrl: String, title: String, content: String, iconUrl: String, sourceName: String, viewTime: String, isKiriContent: Boolean, hideKiriContent: Boolean) {
                thumbnail.loadImage(imageUrl)

                titleView.text = title

                // The description is converted with toSpanned, so markup in it is rendered rather
                // than shown as raw text.
                contentView.text = content.toSpanned()

                sourceIcon.loadImage(iconUrl)

                sourceView.text = sourceName
                viewCountView.text = viewTime
                // The mark needs both conditions: the item is platform content and hiding is off.
                kiriContentView.isVisible = isKiriContent && !hideKiriContent
            }
        }

        /**
         * Placeholders, where getItem returns null, report type 0. Loaded items report their own
         * recyclerType.
         */
        override fun getItemViewType(position: Int): Int {
            val item = getItem(position)
            return if (item == null) 0 else item.recyclerType
        }

        /**
         * viewType is not used. Every row, placeholders included, is inflated as a BookHolder.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val binding =
                ItemConceptTypeBookBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            return BookHolder(binding)
        }

        /**
         * Placeholder rows are left unbound and get no click listener. Items of any other type get
         * no bind call but do get the click listener.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = getItem(position)
            if (item != null) {
                holder as BookHolder
                when {
                    item.type == "external_concept_book" -> {
                        // A row whose type says external_concept_book but carries no
                        // externalConceptBook throws and crashes the bind.
                        val book = item.externalConceptBook
                            ?: throw IllegalStateException("Required value was null.")
                        holder.bind(
                            book.thumbnailImageUrl ?: "",
                            book.name,
                            book.description ?: "",
                            book.source.imageUrl ?: "",
                            book.source.name,
                            formatCountWithTime(context, book.viewCount, book.createdAt),
                            false,
                            hideKiriContent
                        )
                    }
                    // Platform books take their icon and name from the channel, while external
                    // books take them from their source.
                    item.type == "concept_book" -> {
                        val book = item.conceptBook
                            ?: throw IllegalStateException("Required value was null.")
                        holder.bind(
                            book.thumbnailImageUrl ?: "",
                            book.title,
                            book.description ?: "",
                            book.channel.profileImageUrl ?: "",
                            book.channel.name,
                            formatCountWithTime(context, book.viewCount, book.createdAt),
                            true,
                            hideKiriContent
                        )
                    }
                }
                // Clicks within 2000 ms of the last handled one are ignored
                var lastClickTime = 0L
                // lastClickTime is created fresh on each bind. Rebinding a row therefore starts
                // its 2000 ms window again from zero.
                holder.itemView.setOnClickListener {
                    val now = System.currentTimeMillis()
                    if (now - lastClickTime >= 2000L) {
                        clickListener(item)
                        lastClickTime = now
                    }
                }
            }
        }
    }
}
