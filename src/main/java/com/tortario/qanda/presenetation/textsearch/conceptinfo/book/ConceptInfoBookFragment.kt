/*
 * Shows a concept's books as a paged list, with a count header and a "more" button. onAttach keeps
 * the host context as a ConceptBookListener if it implements that interface. onViewCreated
 * attaches the presenter and then requests the list with the listener's concept id. The presenter
 * shown here calls initView from attachView, and initView builds the adapter, so the adapter
 * exists before any page arrives through submitList. Tapping a row goes to the listener's
 * onBookClick, and tapping a channel icon or name opens the channel info screen.
 */
package com.tortario.qanda.presenetation.textsearch.conceptinfo.book

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import b.a.d.f.BaseBindingFragment
import b.a.d.q.HtmlUtils
import b.a.d.s.ImageBinder
import b.a.d.v.BaseViewHolder
import b.a.d.v.DialogItemClickListener
import b.a.l.b.VideoItem
import b.a.z.j.g.LocalStore
import b.a.z.k.FragConceptInfoBookBinding
import b.a.z.k.ItemConceptTypeBookBinding
import b.a.z.r.s0.BookPresenter
import b.a.z.r.s0.BookView
import b.a.z.r.s0.w0.ConceptBookListener
import b.a.z.r.s0.w0.q.BookItemClickListener
import b.a.z.r.s0.w0.q.ChannelImageClickListener
import b.a.z.r.s0.w0.q.ChannelNameClickListener
import b.a.z.r.s0.w0.q.MoreClickListener

import b.e.b.a.TextUtil

import com.tortario.baseapp.view.CircleImageView
import com.tortario.domain.entity.ContentPlatformChannel
import com.tortario.qanda.R
import com.tortario.qanda.data.account.network.getViewCountText
import com.tortario.qanda.presenetation.textsearch.channel.ChannelInfoActivity

import javax.inject.Inject

class ConceptInfoBookFragment : BaseBindingFragment<FragConceptInfoBookBinding>(FragConceptInfoBookBinding::inflate), BookView {

    private lateinit var bookAdapter: BookAdapter
    private var listener: ConceptBookListener? = null
    /**
     * Not changed anywhere here, and passed unchanged as the pageSize argument of
     * requestConceptList.
     */
    private var pageSize = 1

    @Inject
    lateinit var presenter: BookPresenter

    override fun showBookCount(count: Int) {
        // The count arrives through a paging callback and may come after the fragment has left its
        // activity, where getString would throw because there is no context.
        if (activity == null) return

        // The count goes into the resource's format placeholder as a string, so a count of 12 is
        // inserted as "12".
        binding.tvBookCount.text = getString(R.string.concept_book_count)
            .format(count.toString())
    }

    /**
     * Needs bookAdapter, which is lateinit and is set only in initView.
     */
    override fun submitList(list: PagedList<VideoItem>) {
        bookAdapter.submitList(list)
    }

    override fun initView() {
        // The book callback sends the item on with the fixed tag "Searchresult_conceptbooktab".
        // The channel callback drops null channels, and external books are bound with no channel.
        bookAdapter = BookAdapter(requireContext(),
            { activeContent ->
                listener?.onBookClick(activeContent, "Searchresult_conceptbooktab")
            },
            { if (it != null) startChannnelInfo(it) },
            localStore)

        binding.rvBook.adapter = bookAdapter

        binding.llBookMore.setOnClickListener(DialogItemClickListener(MoreClickListener(this), 500L))
    }

    private fun startChannnelInfo(channel: ContentPlatformChannel) {
        TextUtil.logEvent(requireContext(), "Channelinfo", "ContentList", "contents_view_count")
        // Without a host listener the concept id sent to the channel screen falls back to "0".
        val conceptId = listener?.getConceptId() ?: "0"

        val extras = hashMapOf("concept_id" to conceptId)

        // A missing channel name is sent as an empty string. The concept id travels in extras
        // under "concept_id".
        startActivity(ChannelInfoActivity.createIntent(context = requireContext(),
            channelId = channel.id,
            channelName = channel.name ?: "",
            from = "concept_info",
            extras = extras))
    }

    companion object {
        /**
         * Passed as the page argument of the first request.
         */
        const val ZERO = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement ConceptBookListener, listener stays null. Then no list is
        // requested and book taps do nothing.
        if (context is ConceptBookListener) {
            listener = context
        }
    }

    override fun onDestroyView() {
        // Detaches the presenter while the view still exists, before the base class tears it down.
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)

        val conceptId = listener?.getConceptId()
        // With no listener or no concept id, no request is made and the list stays empty.
        if (conceptId != null) {
            presenter.requestConceptList("BOOK", ZERO, conceptId, pageSize)
        }
    }

    /**
     * Turns each VideoItem into a row, using the item's type string to pick between an external
     * book and an internal concept book. Row taps reach clickListener and channel taps reach
     * clickChannelListener through the wrapper listeners, which receive this adapter. localStore
     * decides whether internal rows show their marker.
     */
    class BookAdapter(
        private val context: Context,
        val clickListener: (VideoItem) -> Unit,
        val clickChannelListener: (ContentPlatformChannel?) -> Unit,
        private val localStore: LocalStore,
    ) : PagedListAdapter<VideoItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = DataBindingUtil.inflate<ItemConceptTypeBookBinding>(LayoutInflater.from(parent.context),
                R.layout.item_concept_type_book,
                parent,
                false)
            return BookViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Placeholders are on in the paging config, so getItem returns null for positions that
            // have not loaded yet. Such rows are left unbound until the data arrives.
            val item = getItem(position) ?: return
            (holder as BookViewHolder).apply {
                // A type other than these two skips bind, although the row still gets its click
                // listener below.
                when (item.type) {
                    "external_concept_book" -> {
                        // External books take the source icon and name from their source and pass
                        // isInternal false, so no marker shows. No channel is passed, so the
                        // channel listeners get null.
                        item.externalBook.run {
                            holder.bind(imageUrl = imageUrl ?: "",
                                title = title,
                                content = content ?: "",
                                sourceUrl = source.url,
                                source = source.name,
                                viewCountAndTime = context.getViewCountText(viewCount,
                                    createdAt),
                                isInternal = false)
                        }
                    }
                    "concept_book" -> {
                        // Internal books use their channel's profile image as the source icon and
                        // pass the channel along for the channel click listeners.
                        item.conceptBook.run {
                            holder.bind(imageUrl = imageUrl ?: "",
                                title = title,
                                content = content ?: "",
                                sourceUrl = channel.profileImageUrl ?: "",
                                source = channel.name ?: "",
                                viewCountAndTime = context.getViewCountText(viewCount,
                                    createdAt),
                                isInternal = true, channel = channel)
                        }
                    }
                }
            }
            // The listener is set again on every bind, so a recycled row always refers to the item
            // it currently shows.
            holder.itemView.setOnClickListener(DialogItemClickListener(BookItemClickListener(this@BookAdapter,
                item)))
        }

        /**
         * Inner, so bind can read the adapter's localStore and hand the adapter to the channel
         * click listeners.
         */
        inner class BookViewHolder(private val binding: ItemConceptTypeBookBinding) : BaseViewHolder(
            binding.root) {

            val thumbnail: ImageView = binding.ivContentImage
            val title: TextView = binding.tvTitle
            val content: TextView = binding.tvContent
            private val sourceIcon: CircleImageView = binding.ivSource
            val sourceName: TextView = binding.tvSource
            val viewCount: TextView = binding.tvViewCount
            val divider: View = binding.vKiriContent

            fun bind(
                imageUrl: String,
                title: String,
                content: String,
                sourceUrl: String,
                source: String,
                viewCountAndTime: String,
                isInternal: Boolean,
                channel: ContentPlatformChannel? = null,
            ) {
                ImageBinder.bindImage(thumbnail, imageUrl)
                this.title.text = title
                this.content.text = content
                this.content.text = HtmlUtils.stripHtml(content)
                ImageBinder.bindImage(sourceIcon, sourceUrl)
                sourceName.text = source
                viewCount.text = viewCountAndTime
                // Only internal content shows the marker, unless the local store says to hide it
                divider.visibility = if (isInternal && !localStore.isKiriContentHidden()) View.VISIBLE else View.GONE

                // channel is null for external books, so these listeners get no channel to open.
                sourceIcon.setOnClickListener(ChannelImageClickListener(this@BookAdapter, channel))
                sourceName.setOnClickListener(ChannelNameClickListener(this@BookAdapter, channel))
            }
        }

        companion object {
            private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<VideoItem>() {
                override fun areItemsTheSame(oldItem: VideoItem, newItem: VideoItem): Boolean {
                    return false
                }

                override fun areContentsTheSame(
                    oldItem: VideoItem,
                    newItem: VideoItem,
                ): Boolean {
                    return false
                }
            }
        }

    }
}
