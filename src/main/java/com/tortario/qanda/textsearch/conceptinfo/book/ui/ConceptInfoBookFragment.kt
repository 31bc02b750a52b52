/*
 * Shows a paged list of book items for one concept, lets the user switch between two page values,
 * and sends taps to the hosting listener or to a channel screen. onAttach keeps the host as a
 * ConceptInfoListener. onViewCreated then builds the adapter, ties load states to the empty,
 * progress and error views, and starts collecting the view model's paging flow for the listener's
 * source type. Tapping the order control flips viewModel.page, cancels the running collection and
 * starts a new one, so one flow feeds the adapter at a time. The adapter binds each item by its
 * type string into a single holder layout.
 */
package com.tortario.qanda.textsearch.conceptinfo.book.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.toSpanned
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.databinding.FragConceptInfoBookBinding
import com.tortario.qanda.databinding.ItemConceptTypeBookBinding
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

@AndroidEntryPoint(BaseFragment::class)
class ConceptInfoBookFragment :
    Hilt_ConceptInfoBookFragment<FragConceptInfoBookBinding>(FragConceptInfoBookBinding::inflate) {

    private val viewModel: ConceptInfoBookViewModel by viewModels()
    /**
     * Assigned in onViewCreated before any collection starts, so setPagingData and the load-state
     * listener always find it set.
     */
    private lateinit var conceptInfoBookAdapter: ConceptInfoBookAdapter
    /**
     * Stays null when the host does not implement the interface. Content taps then do nothing,
     * concept_id falls back to "0", and no list is requested.
     */
    private var listener: ConceptInfoListener? = null
    /**
     * Keeps the running collection so a new request can cancel it. Without the cancel, two flows
     * would submit to the same adapter.
     */
    private var pagingJob: Job? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ConceptInfoListener) {
            listener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Count updates are observed with the view's lifecycle, so they stop once the view is
        // destroyed.
        viewModel.pageLiveData.observe(viewLifecycleOwner, ::setCount)

        conceptInfoBookAdapter = ConceptInfoBookAdapter(
            requireContext(),
            { contents ->
                listener?.onContentClick(contents)
            },
            { channel ->
                channel?.let {
                    // Extra data for the channel screen: concept_id carries the listener's source
                    // type, or "0" if there is none.
                    val map = hashMapOf(
                        "concept_id" to (listener?.getSourceType() ?: "0")
                    )
                    startActivity(ChannelInfoActivity.createIntent(requireContext(), it.id, it.name, "concept_info", map))
                }
            },
            localStore
        )
        binding.rvList.adapter = conceptInfoBookAdapter
        // Taps within 500 ms of the last handled one are ignored
        var lastOrderClickTime = 0L
        // The timestamp is local to this view creation, so it starts from zero again each time the
        // view is recreated.
        binding.llOrderType.setOnClickListener {
            val now = System.currentTimeMillis()
            // Example: if a tap is handled at 1000 ms, a tap at 1300 ms is ignored (300 < 500) and
            // a tap at 1600 ms is handled.
            if (now - lastOrderClickTime >= 500L) {
                // With no listener or source type, the toggle changes nothing, but the timestamp
                // below is still updated.
                listener?.getSourceType()?.let { sourceType ->
                    viewModel.page = if (viewModel.page == 2) {
                        1
                    } else {
                        2
                    }

                    // A page of 2 shows the scrapBook label and any other page shows
                    // inferenceBook. Before this step, a page of 2 became 1 and any other value
                    // became 2.
                    @StringRes
                    val subTitleResId = if (viewModel.page == 2) {
                        R.string.scrapBook
                    } else {
                        R.string.inferenceBook
                    }
                    binding.tvOrderType.text = getString(subTitleResId)
                    pagingJob?.cancel()
                    pagingJob = viewLifecycleOwner.lifecycleScope.launchCoroutine {
                        // The collection restarts each time the view reaches STARTED and is
                        // cancelled when it drops below that. collectLatest drops work on an older
                        // PagingData when a newer one arrives.
                        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                            viewModel.requestConceptList(
                                conceptType = ConceptType.BOOK,
                                conceptId = sourceType,
                                page = viewModel.page
                            ).collectLatest(::setPagingData)
                        }
                    }
                }
                lastOrderClickTime = now
            }
        }
        // The empty message appears only when refresh is not loading and the adapter holds no
        // items, and the list is hidden in exactly that case. Progress and error follow the
        // source's refresh state instead of the combined one.
        conceptInfoBookAdapter.addLoadStateListener { loadState ->
            binding.llNoResult.visibility =
                if (loadState.refresh is LoadState.NotLoading && conceptInfoBookAdapter.itemCount == 0) View.VISIBLE else View.GONE
            binding.rvList.visibility =
                if (loadState.refresh is LoadState.NotLoading && conceptInfoBookAdapter.itemCount == 0) View.GONE else View.VISIBLE
            binding.progress.visibility =
                if (loadState.source.refresh is LoadState.Loading) View.VISIBLE else View.GONE
            binding.error.root.visibility =
                if (loadState.source.refresh is LoadState.Error) View.VISIBLE else View.GONE
        }
        binding.error.btnRetry.throttleSingleClick {
            conceptInfoBookAdapter.retry()
        }
        // First request uses whatever page the view model already holds, so a recreated view keeps
        // the last chosen order.
        listener?.getSourceType()?.let { sourceType ->
            pagingJob?.cancel()
            pagingJob = viewLifecycleOwner.lifecycleScope.launchCoroutine {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.requestConceptList(
                        conceptType = ConceptType.BOOK,
                        conceptId = sourceType,
                        page = viewModel.page
                    ).collectLatest(::setPagingData)
                }
            }
        }
    }

    /**
     * Shows the number of books.
     */
    private fun setCount(count: Int) {
        // Skips the update when the fragment is not attached to an activity, because getString
        // needs a context.
        if (activity != null)
            binding.tvConceptCount.text = String.format(getString(R.string.concept_book_count), count.toString())
    }

    private fun setPagingData(pagingData: PagingData<ContentPlatformContents>) {
        // Uses the fragment's lifecycle, not the view's, for the submission.
        conceptInfoBookAdapter.submitData(lifecycle, pagingData)
    }

    /**
     * clickListener handles taps on a whole item, clickChannelListener handles taps on the source
     * icon and name, and localStore decides whether the kiri marker is shown.
     */
    class ConceptInfoBookAdapter(
        private val context: Context,
        private val clickListener: (ContentPlatformContents) -> Unit,
        private val clickChannelListener: (ContentPlatformChannel?) -> Unit,
        private val localStore: LocalStore
    ) :
        PagingDataAdapter<ContentPlatformContents, RecyclerView.ViewHolder>(diffCallback) {

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // getItem can return null for a placeholder. Nothing is then bound or set, so the
            // holder keeps what it showed before.
            val item = getItem(position)
            if (item != null) {
                // The cast holds because onCreateViewHolder only ever creates BookHolder.
                return (holder as BookHolder).run {
                    // The type string picks the field. External books use their source image and
                    // name and pass no channel. Concept books use their channel's profile and name
                    // and pass the channel. Any other type skips binding but still gets the click
                    // listener.
                    when (item.type) {
                        "external_concept_book" -> {
                            // Throws IllegalStateException if the type says external but the field
                            // is null. The same applies to conceptBook below.
                            val externalBook = checkNotNull(item.externalConceptBook)
                            bind(
                                externalBook.thumbnailImageUrl.orEmpty(),
                                externalBook.name,
                                externalBook.description.orEmpty(),
                                externalBook.source.imageUrl.orEmpty(),
                                externalBook.source.name,
                                formatCountWithTime(context, externalBook.viewCount, externalBook.createdAt),
                                isKiri = false,
                                channel = null
                            )
                        }
                        "concept_book" -> {
                            val book = checkNotNull(item.conceptBook)
                            bind(
                                book.thumbnailImageUrl.orEmpty(),
                                book.title,
                                book.description.orEmpty(),
                                book.channel.profileImageUrl.orEmpty(),
                                book.channel.name,
                                formatCountWithTime(context, book.viewCount, book.createdAt),
                                isKiri = true,
                                channel = book.channel
                            )
                        }
                        else -> Unit
                    }
                    // Taps within 2000 ms of the last handled one are ignored
                    var lastClickTime = 0L
                    // lastClickTime is created on each bind, so rebinding a holder resets it. The
                    // first tap always passes because now minus 0 is far above 2000.
                    itemView.setOnClickListener {
                        val now = System.currentTimeMillis()
                        if (now - lastClickTime >= 2000L) {
                            clickListener(item)
                            lastClickTime = now
                        }
                    }
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // There is a single view type, so viewType is not used.
            return BookHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_concept_type_book,
                    parent,
                    false
                ),
                localStore,
                clickChannelListener
            )
        }

        class BookHolder(
            binding: ItemConceptTypeBookBinding,
            private val localStore: LocalStore,
            private val clickChannelListener: (ContentPlatformChannel?) -> Unit
        ) : RecyclerView.ViewHolder(binding.root) {

            val thumbnailView: ImageView = binding.ivContentImage
            val titleView = binding.tvTitle
            val contentView = binding.tvContent
            val sourceIconView = binding.ivSource
            val sourceView = binding.tvSource
            val viewCountView = binding.tvViewCount
            /**
             * Marker shown only for concept books.
             */
            val kiriContentView = binding.vKiriContent

            fun bind(
                imageUrl: String,
                title: String,
                content: String,
                sourceUrl: String,
                source: String,
                viewCountAndTime: String,
                isKiri: Boolean,
                channel: ContentPlatformChannel?
            ) {
                thumbnailView.loadImage(imageUrl)
                titleView.text = title
                contentView.text = content
                // Replaces the plain text set on the line before with the spanned form of the same
                // string.
                contentView.text = content.toSpanned()
                sourceIconView.loadImage(sourceUrl)
                sourceView.text = source
                viewCountView.text = viewCountAndTime
                // Example: with isKiri true and a non-Korean locale, the marker is visible. With a
                // Korean locale or an external book, it is gone.
                kiriContentView.visibility = if (isKiri && !localStore.isKoreanLocale) View.VISIBLE else View.GONE
                // Listeners are set again on each bind so they carry the current item's channel.
                // External items pass null, which the fragment's lambda ignores.
                sourceIconView.setOnClickListener { clickChannelListener(channel) }
                sourceView.setOnClickListener { clickChannelListener(channel) }
            }
        }

        companion object {
            /**
             * Both checks return false, so every item is treated as new on each diff and each row
             * is rebound.
             */
            private val diffCallback = object :
                DiffUtil.ItemCallback<ContentPlatformContents>() {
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
    }
}
