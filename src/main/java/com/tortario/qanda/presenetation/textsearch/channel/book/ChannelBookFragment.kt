/*
 * Shows a channel's concept books in a paged RecyclerView and passes clicks on them to the host
 * activity. The host supplies the channel id and a paging signal through ChannelBookListener. Each
 * load attaches this fragment to its BookPresenter and asks for the channel's "BOOK" list. The
 * presenter then calls back through BookView to set the count, both loading indicators and the
 * paged list. ChannelBookAdapter binds external and in-app concept books into one row layout.
 */
package com.tortario.qanda.presenetation.textsearch.channel.book

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tortario.baseapp.base.BaseBindingFragment
import com.tortario.baseapp.image.load
import com.tortario.baseapp.ui.BaseViewHolder
import com.tortario.baseapp.ui.DebounceClickListener
import com.tortario.baseapp.util.HtmlUtil
import com.tortario.baseapp.util.logEvent
import com.tortario.domain.entity.VideoItem
import com.tortario.qanda.R
import com.tortario.qanda.data.account.network.getViewCountText
import com.tortario.qanda.databinding.FragConceptInfoBookBinding
import com.tortario.qanda.databinding.ItemConceptBookBinding
import com.tortario.qanda.presenetation.textsearch.BookPresenter
import com.tortario.qanda.presenetation.textsearch.BookView
import com.tortario.qanda.presenetation.textsearch.channel.ChannelBookListener

class ChannelBookFragment : BaseBindingFragment<FragConceptInfoBookBinding>(FragConceptInfoBookBinding::inflate), BookView {
    /**
     * Must be assigned before onViewCreated, since loadBooks calls it straight away and a lateinit
     * read before assignment throws.
     */
    lateinit var present: BookPresenter
    lateinit var channelBookAdapter: ChannelBookAdapter
    /**
     * Sent as the starting page of every request; nothing in this class changes it from 1.
     */
    private var page: Int = 1
    /**
     * Stays null unless the host context implements ChannelBookListener; then no request is made
     * and row clicks go nowhere.
     */
    private var listener: ChannelBookListener? = null

    /**
     * Any count above zero shows the formatted count and the order row and hides the empty state;
     * zero or a negative count shows only the empty state.
     */
    override fun setConceptCount(count: Int) {
        if (count > 0) {
            binding.tvConceptCount.visibility = View.VISIBLE
            binding.llOrderType.visibility = View.VISIBLE
            binding.llNoResult.visibility = View.GONE
            binding.tvConceptCount.text = String.format(getString(R.string.concept_book_count), count.toString())
        } else {
            binding.tvConceptCount.visibility = View.GONE
            binding.llOrderType.visibility = View.GONE
            binding.llNoResult.visibility = View.VISIBLE
        }
    }

    private fun loadBooks() {
        // This runs on every load, not just the first. With ChannelBookPresenter, attach also
        // calls initView, so every reload builds and installs a new adapter.
        present.attach(this)
        // If there is no listener or its channelId is null, nothing is requested, although the
        // presenter is still attached.
        listener?.channelId?.let { channelId ->
            present.requestChannelList(
                "BOOK",
                DEFAULT_POSITION,
                channelId.toInt(),
                page
            )
        }
    }

    override fun submitList(pagedList: PagedList<VideoItem>) {
        channelBookAdapter.submitList(pagedList)
    }

    /**
     * Each row click first logs an analytics event and then forwards the item to the host. The
     * divider setting is read once, when the adapter is built.
     */
    override fun initView() {
        channelBookAdapter = ChannelBookAdapter(
            requireContext(),
            clickListener = {
                requireContext().logEvent(
                    "Conceptbookinfo",
                    "Channelinfo_conceptbooktab",
                    "contents_view_count"
                )
                listener?.onConceptBookClick(it)
            },
            allowDivider = viewModel.showDivider()
        )
        binding.rvBook.adapter = channelBookAdapter
        binding.llOrderType.setOnClickListener(DebounceClickListener({ }, 500L))
    }

    /**
     * Drives the full-screen loader for the initial or refresh load; setMoreLoading below handles
     * only the bottom spinner for later pages.
     */
    override fun setLoading(flag: Boolean) {
        if (flag) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    override fun setMoreLoading(flag: Boolean) {
        binding.pbMore.visibility = if (flag) View.VISIBLE else View.GONE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if(context is ChannelBookListener) {
            listener = context
        }
    }

    override fun onDestroyView() {
        // Detaching before super clears the presenter's view reference, so callbacks from loads
        // still running no longer reach destroyed bindings.
        present.detach()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadBooks()
        // Besides the load above, every emission of the host's paging data starts another full
        // request through loadBooks.
        listener?.pagingData?.observe(viewLifecycleOwner, Observer { loadBooks() })
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * One layout serves every row, whatever getItemViewType returns.
     */
    class ChannelBookAdapter(
        private val context: Context,
        private val clickListener: (VideoItem) -> Unit,
        val allowDivider: Boolean
    ) :
        PagedListAdapter<VideoItem, RecyclerView.ViewHolder>(diffCallback) {

        /**
         * Null items are placeholders, because the presenter's config enables them; they report
         * view type 0.
         */
        override fun getItemViewType(position: Int): Int =
            getItem(position)?.viewType
                ?: 0

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Placeholder positions have no item and are left unbound until their page loads.
            val videoItem = getItem(position) ?: return
            (holder as BookViewHolder).apply {
                // Only the two content types below are bound. A row of any other type skips bind
                // but still gets the click listener.
                when (videoItem.contentType) {
                    "external_concept_book" -> {
                        val bookItem = videoItem.externalBook
                        holder.bind(
                            bookItem.imageUrl ?: "",
                            bookItem.title,
                            bookItem.content?:"",
                            bookItem.source.url,
                            bookItem.source.name,
                            getViewCountText(context, bookItem.viewCount, bookItem.createdAt),
                            false
                        )
                    }
                    "concept_book" -> {
                        val bookItem = videoItem.conceptBook
                        holder.bind(
                            bookItem.imageUrl ?: "",
                            bookItem.title,
                            bookItem.content?:"",
                            bookItem.publisher.imageUrl ?: "",
                            bookItem.publisher.name ?: "",
                            getViewCountText(context, bookItem.viewCount, bookItem.createdAt),
                            true
                        )
                    }
                }
                // The click passes the whole VideoItem, whichever book type the row shows.
                holder.itemView.setOnClickListener(DebounceClickListener({ clickListener(videoItem) }))
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val binding =
                ItemConceptBookBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BookViewHolder(binding)
        }

        inner class BookViewHolder(binding: ItemConceptBookBinding) :
            BaseViewHolder(binding.root) {
            private val thumbnail = binding.ivContentImage
            private val title = binding.tvTitle
            private val text = binding.tvContent
            private val publisherImage = binding.ivSource
            private val publisherName = binding.tvSource
            private val viewCount = binding.tvViewCount
            private val kiri = binding.vKiriContent

            fun bind(
                imageUrl: String,
                title: String,
                content: String,
                sourceUrl: String,
                source: String,
                viewCountAndTime: String,
                flag: Boolean
            ) {
                thumbnail.load(imageUrl)
                this.title.text = title
                text.text = HtmlUtil.toPlainText(content)
                publisherImage.load(sourceUrl)
                publisherName.text = source
                viewCount.text = viewCountAndTime
                // If allowDivider is true, kiri is always hidden. Otherwise it shows only for
                // concept_book rows, which pass true, and stays hidden for external_concept_book
                // rows.
                kiri.visibility = if (allowDivider) {
                    View.GONE
                } else {
                    if(flag) View.VISIBLE else View.GONE
                }
            }
        }

        companion object {
            private val diffCallback = object : DiffUtil.ItemCallback<VideoItem>() {
                // Both checks return false, so DiffUtil treats every item in a newly submitted
                // list as changed.
                override fun areItemsTheSame(oldItem: VideoItem, newItem: VideoItem) = false

                override fun areContentsTheSame(oldItem: VideoItem, newItem: VideoItem) = false
            }
        }

    }
}
